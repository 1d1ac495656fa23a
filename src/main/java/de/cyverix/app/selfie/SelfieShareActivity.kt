/*
 * Shows an image passed in the "imageUri" extra, lets the user send it to another app through a
 * chooser, and returns to HomeActivity when finished. onCreate sets up the binding and resolves
 * the SelfieModule first, because loadImage, initTheme, initSwitch and subscribeUi all read them.
 * The consent toggle writes to the view model's isUploadActivated, and the observer in subscribeUi
 * switches the right button between the done listener and the upload listener. The upload path
 * builds an S3 key, hands the local image file to the view model and then navigates home without
 * waiting.
 */
package de.cyverix.app.selfie

import android.animation.LayoutTransition
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.amazonaws.auth.CognitoCachingCredentialsProvider
import com.squareup.picasso.Picasso
import de.cyverix.app.common.AppUtils
import de.cyverix.app.common.MeetingBaseActivity
import de.cyverix.app.common.dom.I18N
import de.cyverix.app.common.dom.SelfieModule
import de.cyverix.app.databinding.ActivitySelfieShareBinding
import de.cyverix.app.home.HomeActivity
import de.cyverix.app.push.AWSUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.UUID

class SelfieShareActivity : MeetingBaseActivity() {

    private val model: SelfieShareViewModel by viewModels()

    private lateinit var binding: ActivitySelfieShareBinding
    private lateinit var module: SelfieModule
    lateinit var credentialsProvider: CognitoCachingCredentialsProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySelfieShareBinding.inflate(layoutInflater)
        (binding.root as ViewGroup).layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        binding.buttonLayout.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        setContentView(binding.root)
        // The cast throws if meetingConfig is null or if the module found under moduleName is not
        // a SelfieModule, so the screen cannot run without one; the theme and upload steps all
        // read module.
        module = meetingConfig?.getModuleByName(moduleName) as SelfieModule
        binding.leftButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val shareIntent = Intent()
                shareIntent.action = android.content.Intent.ACTION_SEND
                // The stream URI is parsed again from the launching intent's extra on every click
                // rather than cached.
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(intent.getStringExtra("imageUri")))
                shareIntent.putExtra(Intent.EXTRA_TEXT, getI18Nstring(I18N.Key.PHOTOSHARING_TEXT_SHARING))
                shareIntent.setType("image/jpeg")
                // Every activity that can take this send intent gets an explicit read grant, so
                // whichever target is picked in the chooser can open the image URI.
                var resInfoList = this@SelfieShareActivity.packageManager.queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY)
                for(resolveInfo in resInfoList){
                    var packageName = resolveInfo.activityInfo.packageName
                    this@SelfieShareActivity.grantUriPermission(packageName, Uri.parse(intent.getStringExtra("imageUri")), Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
                startActivity(Intent.createChooser(shareIntent, "*** SHARE ***"))
            }
        })
        // Done is the starting action; the observer in subscribeUi may replace this listener as
        // soon as it receives a value.
        binding.rightButton.setOnClickListener(doneClickListener)
        loadImage()
        initTheme()
        initSwitch()
        subscribeUi()
    }
    private fun initSwitch(){
        binding.toggleButton.setOnCheckedChangeListener(object: CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean){
                // Setting the LiveData fires the observer in subscribeUi, which changes the right
                // button's label and click handler.
                model.isUploadActivated.value = isChecked
            }
        })
    }
    private fun initTheme() {
        // Background
        binding.mainView.setBackgroundColor(module.getColor(18, Color.GRAY))

        // TEXT
        val button = GradientDrawable()
        button.mutate()
        button.setStroke(AppUtils.convertDpToPixel(2), module.getColor(9, Color.BLACK))
        binding.leftButton.setBackgroundColor(module.getColor(23, Color.WHITE))
        binding.rightButton.setBackgroundColor(module.getColor(23, Color.WHITE))
        binding.shareConsentText.text = getI18Nstring(I18N.Key.PHOTOSHARING_MESSAGE_SHARE)
        binding.leftButton.text = getI18Nstring(I18N.Key.PHOTOSHARING_BUTTON_SHARE)
        binding.rightButton.text = getI18Nstring(I18N.Key.PHOTOSHARING_BUTTON_DONE)
        setStatusBarColor(module.getColor(5, Color.LTGRAY), false)

        // Upload consent
        if(module.uploadPhotos ?: false){
            binding.toggleButton.text = getI18Nstring(I18N.Key.PHOTOSHARING_MESSAGE_CONSENT_UPLOAD)
            binding.shareConsentText.visibility = View.GONE
            binding.toggleButton.visibility = View.VISIBLE
        }
    }
    private fun loadImage() {
        val image = Uri.parse(intent.getStringExtra("imageUri"))
        val picassoInstance = Picasso.with(this)
        val requestCreator = picassoInstance.load(image)
        // Picasso loads the image asynchronously, so the view may still be empty when onCreate
        // returns.
        requestCreator.into(binding.imageView)
    }
    private val doneClickListener = View.OnClickListener {
        Log.d("SelfieShare", "DONE CLICK")
        val newIntent = Intent(this, HomeActivity::class.java)
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing HomeActivity forward and finishes the
        // activities above it in the task, this one included.
        newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(newIntent)
    }

    override fun getScreenName(): String {
        return "Photoshare"
    }

    private val uploadClickListener = View.OnClickListener {
        //check bucket & upload
        credentialsProvider = CognitoCachingCredentialsProvider(applicationContext,
                "eu-central-1:00000000-0000-0000-0000-000000000000", AWSUtils.REGION)
        // The key has the form "<package>/<meetingId>/<id>-yyyyMMdd-HHmmss.jpeg"; the date format
        // starts with a hyphen, which separates the id from the timestamp.
        var s3path = StringBuilder(applicationContext.packageName + "/" + mikaApplication.meetingId +"/")
        val participantId = loginStorage.getParticipantId(mikaApplication.getMeetingId())
        val sdf = SimpleDateFormat("-yyyyMMdd-HHmmss")
        if (participantId != null) {
            s3path.append(participantId)
        } else {
            // Without a participant id, the first hyphen-separated group of a random UUID is used,
            // which is eight hex characters, for example "public-3f2a9c1b".
            s3path.append("public-" + UUID.randomUUID().toString().split("-")[0])
        }
        val calendar = Calendar.getInstance()
        s3path.append(sdf.format(calendar.getTime()).toString()).append(".jpeg")
        var bucket = "example-app-photosharing"
        // A null or blank bucket in the module keeps the default bucket name.
        if(!module.uploadBucket.isNullOrBlank()){
            bucket = module.uploadBucket
        }
        // Opened and closed again at once; throws if the image cannot be read
        var assetFileDescriptor = applicationContext.contentResolver.openFileDescriptor(Uri.parse(intent.getStringExtra("imageUri")), "r")
        assetFileDescriptor.use { }
        var directory = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        var uri = Uri.parse(intent.getStringExtra("imageUri"))
        // The file is looked up by the URI's last path segment inside the app's external Pictures
        // directory, so the image must already be saved there under that name.
        var name = uri.pathSegments.last()
        var image_file = File(directory,name)

        // The upload is started in the view model and the screen moves on right away, so its
        // result is not seen here.
        model.upload(credentialsProvider,bucket,image_file,s3path.toString())
        val newIntent = Intent(this, HomeActivity::class.java)
        newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(newIntent)
    }

    private fun subscribeUi() {
        // The observer is bound to this activity's lifecycle and receives updates only while the
        // activity is started.
        model.isUploadActivated.observe(this, Observer { isUpload: Boolean ->
            if (isUpload) {
                binding.rightButton.text = getI18Nstring(I18N.Key.PHOTOSHARING_BUTTON_UPLOAD)
                binding.rightButton.setOnClickListener(uploadClickListener)
            } else {
                binding.rightButton.text = getI18Nstring(I18N.Key.PHOTOSHARING_BUTTON_DONE)
                binding.rightButton.setOnClickListener(doneClickListener)
            }
        })
    }
}

/*
 * Builds a shared photo from a camera picture or a picked image plus the overlay currently chosen
 * in the carousel. onActivityResult() hands the image source to share(). share() decodes it
 * downsampled with decode(), crops it and draws the overlay on it with combine(), writes a JPEG,
 * and starts the share screen with a FileProvider URI. selectOverlay() and the adapter share
 * selectedOverlay. captureFile carries the camera's target file across activity recreation.
 */
package de.cyverix.app.selfie

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import de.cyverix.app.common.AppConstants
import de.cyverix.app.common.AppUtils
import de.cyverix.app.common.MeetingBaseActivity
import de.cyverix.app.common.dom.SelfieModule
import de.cyverix.app.common.dom.photosharingconfig.Overlay
import de.cyverix.app.databinding.ActivitySelfieBinding
import de.cyverix.app.databinding.LayoutSliderItemBinding
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.max

/**
 * Photo sharing: a picture from the camera app or from the gallery is put under the overlay chosen
 * in the carousel, saved to the app's Pictures folder and handed to SelfieShareActivity.
 */
class SelfieActivity : MeetingBaseActivity() {

    private lateinit var binding: ActivitySelfieBinding
    private var module: SelfieModule? = null
    private var overlays: List<Overlay> = emptyList()
    /**
     * Index of the chosen overlay; the adapter reads it to dim the other items.
     */
    private var selectedOverlay = 0
    private var useFrontCamera = true
    /**
     * Set before the camera app starts and read in onActivityResult(). It is kept in the instance
     * state because the activity may be recreated while the camera app is in front.
     */
    private var captureFile: File? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        captureFile = savedInstanceState?.getString(KEY_CAPTURE_FILE)?.let { File(it) }
        binding = ActivitySelfieBinding.inflate(layoutInflater)
        setContentView(binding.root)

        module = findModule()
        // Without a module the list is empty: the carousel has no items and selectOverlay(0)
        // clears the image.
        overlays = module?.overlays ?: emptyList()

        binding.backButton.setOnClickListener { finish() }
        binding.selectImageButton.setOnClickListener { pickImage() }
        binding.cameraCaptureButton.setOnClickListener { takePicture() }
        binding.cameraSwitchButton.setOnClickListener { useFrontCamera = !useFrontCamera }

        binding.horizontalPicker.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.horizontalPicker.adapter = OverlayAdapter()
        // Zero or one overlay leaves nothing to choose, so the carousel background is hidden.
        binding.carouselBackground.visibility = if (overlays.size > 1) View.VISIBLE else View.GONE
        selectOverlay(0)
        initTheme()
    }

    /**
     * The module named in the intent, or else the meeting's first photo sharing module (the
     * tracking screen and app links name it "selfie"). The share screen reads the same name.
     */
    private fun findModule(): SelfieModule? {
        val config = meetingConfig ?: return null
        (config.getModuleByName(moduleName) as? SelfieModule)?.let { return it }
        val name = config.getFirstModuleNameByType(SelfieModule.TYPE)
        if (name.isEmpty()) {
            return null
        }
        // Updated so that the intent built in share() carries the module actually found.
        moduleName = name
        return config.getModuleByName(name) as? SelfieModule
    }

    private fun initTheme() {
        val module = module ?: return
        binding.mainView.setBackgroundColor(module.getColor(18, Color.GRAY))
        binding.helpText.text = getI18Nstring(module.captionTile, "")
        setStatusBarColor(module.getColor(5, Color.LTGRAY), false)
    }

    private fun selectOverlay(position: Int) {
        selectedOverlay = position
        // getOrNull() also covers 0 with no overlays, and -1, the position of a holder that is no
        // longer bound. Both show nothing and highlight no item.
        val overlay = overlays.getOrNull(position)
        if (overlay == null) {
            binding.imageView.setImageDrawable(null)
            return
        }
        // share() later draws the drawable loaded here over the photo, so once loading has
        // finished the shared picture uses the overlay on screen.
        Picasso.with(this).load(AppUtils.getImageUrl(overlay.imgOverlay)).into(binding.imageView)
        // Rebinds every item so the alpha highlight moves to the new selection.
        binding.horizontalPicker.adapter?.notifyDataSetChanged()
    }

    private fun pickImage() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "image/*"
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        startActivityForResult(intent, REQUEST_PICK_IMAGE)
    }

    /**
     * The camera app takes the picture into a file of this app.
     */
    private fun takePicture() {
        // Always the same name, so each capture replaces the previous one.
        val file = File(picturesDir(), "capture.jpeg")
        captureFile = file
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // The camera app runs in another process, so it gets a FileProvider URI with read and
        // write grants instead of a file path.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri(file))
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        if (useFrontCamera) {
            // Neither extra is a MediaStore constant; they only hint at the front camera.
            intent.putExtra("android.intent.extras.CAMERA_FACING", 1)
            intent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true)
        }
        if (intent.resolveActivity(packageManager) != null) {
            startActivityForResult(intent, REQUEST_CAPTURE)
        } else {
            Log.w("Selfie", "No camera app")
            pickImage()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        captureFile?.let { outState.putString(KEY_CAPTURE_FILE, it.path) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        val source = when (requestCode) {
            REQUEST_PICK_IMAGE -> data?.data
            // With EXTRA_OUTPUT set, the image is read from the file the camera wrote, not from
            // the result data.
            REQUEST_CAPTURE -> captureFile?.let { Uri.fromFile(it) }
            else -> null
        } ?: return
        share(source)
    }

    private fun share(source: Uri) {
        val photo = try {
            // Returns null when the stream cannot be opened or the data is not an image. An
            // IOException ends the same way, with the toast below.
            decode(source)
        } catch (e: IOException) {
            Log.w("Selfie", "Cannot read $source", e)
            null
        }
        if (photo == null) {
            AppUtils.showToast(this, "*** Image could not be read ***", Toast.LENGTH_SHORT)
            return
        }
        val picture = combine(photo, AppUtils.drawableToBitmap(binding.imageView.drawable))
        // Locale.US keeps the digits ASCII. Two shares within the same second get the same name,
        // and the second replaces the first.
        val stamp = SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(Date())
        val file = File(picturesDir(), "selfie-$stamp.jpeg")
        try {
            FileOutputStream(file).use { picture.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        } catch (e: IOException) {
            Log.w("Selfie", "Cannot write $file", e)
            // A failed write is only logged, and the share screen is not opened.
            return
        }
        val intent = Intent(this, SelfieShareActivity::class.java)
        intent.putExtra(AppConstants.INTENT_KEY_MODULE_NAME, moduleName)
        intent.putExtra("imageUri", contentUri(file).toString())
        startActivity(intent)
    }

    /**
     * Reads the picture scaled down to at most MAX_SIZE pixels on its longer side.
     */
    private fun decode(uri: Uri): Bitmap? {
        val bounds = BitmapFactory.Options()
        bounds.inJustDecodeBounds = true
        // The first pass reads only the size and allocates no pixels.
        contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
        var sampleSize = 1
        // Doubles the sample size until the longer side, divided by it in integer division, fits.
        // For 4000x3000, 4000 > 2048 but 2000 ≤ 2048, so sampleSize is 2 and the bitmap is
        // 2000x1500. If no size was read, the sides are zero or less and sampleSize stays 1.
        while (max(bounds.outWidth, bounds.outHeight) / sampleSize > MAX_SIZE) {
            sampleSize *= 2
        }
        val options = BitmapFactory.Options()
        options.inSampleSize = sampleSize
        // The URI is opened a second time because the bounds pass used up the first stream.
        return contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
    }

    /**
     * The photo, cut to the overlay's aspect ratio around its centre, with the overlay on top.
     */
    private fun combine(photo: Bitmap, overlay: Bitmap?): Bitmap {
        // Without a usable overlay the photo is returned uncropped.
        if (overlay == null || overlay.width == 0 || overlay.height == 0) {
            return photo
        }
        val width = photo.width
        // The height follows the overlay's aspect ratio at the photo's width. A 2000-wide photo
        // with a 1920x1080 overlay gives 2000*1080/1920 = 1125; max() keeps the height at least 1.
        val height = max(1, width * overlay.height / overlay.width)
        val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        val paint = Paint(Paint.FILTER_BITMAP_FLAG)
        // The larger ratio makes the cut fill the result. For 2000x1500 and height 1125, scale is
        // max(1, 0.75) = 1, so a 2000x1125 band starting 187 pixels down is drawn. A 1080x1920
        // overlay gives height 3555 and scale 2.37, so a centred band about 844 wide is stretched
        // to the result.
        val scale = max(width.toFloat() / photo.width, height.toFloat() / photo.height)
        val cropWidth = width / scale
        val cropHeight = height / scale
        val left = (photo.width - cropWidth) / 2
        val top = (photo.height - cropHeight) / 2
        val target = Rect(0, 0, width, height)
        canvas.drawBitmap(photo, Rect(left.toInt(), top.toInt(), (left + cropWidth).toInt(), (top + cropHeight).toInt()), target, paint)
        // A null source rectangle draws the whole overlay, scaled onto the full result.
        canvas.drawBitmap(overlay, null, target, paint)
        return result
    }

    /**
     * getExternalFilesDir() returns null when external storage is unavailable, and internal
     * storage is used instead.
     */
    private fun picturesDir(): File = getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: filesDir

    /**
     * getUriForFile() throws IllegalArgumentException for a file outside the paths configured for
     * this authority.
     */
    private fun contentUri(file: File): Uri = FileProvider.getUriForFile(this, "$packageName.fileprovider", file)

    override fun getScreenName(): String {
        return "Photosharing"
    }

    private inner class OverlayAdapter : RecyclerView.Adapter<OverlayHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OverlayHolder =
                OverlayHolder(LayoutSliderItemBinding.inflate(layoutInflater, parent, false))

        override fun onBindViewHolder(holder: OverlayHolder, position: Int) {
            Picasso.with(this@SelfieActivity).load(AppUtils.getImageUrl(overlays[position].imgOverlay)).into(holder.binding.sliderImage)
            holder.binding.root.alpha = if (position == selectedOverlay) 1f else 0.5f
            // adapterPosition is read at click time, so the right item is chosen even after the
            // holder has been rebound.
            holder.binding.root.setOnClickListener { selectOverlay(holder.adapterPosition) }
        }

        override fun getItemCount(): Int = overlays.size
    }

    private class OverlayHolder(val binding: LayoutSliderItemBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        private const val REQUEST_PICK_IMAGE = 1
        private const val REQUEST_CAPTURE = 2
        private const val MAX_SIZE = 2048
        private const val KEY_CAPTURE_FILE = "captureFile"
    }
}

/*
 * Routes an incoming app link to a screen of the app. onCreate stores the link in data and
 * compares its first path segment with the meeting the application currently holds. On a match it
 * opens the screen chosen by createIntent, or the home screen, at once. Otherwise it clears the
 * stored meeting and hands off to AppInitialisationFromDeepLinkAsyncTask, which later calls back
 * into showSingleMeetingActivity, showMeetingsActivity, notifyAndExit or notifyVersionAndExit. The
 * navigation methods close this activity after starting the next one, while the two dialog methods
 * leave it open.
 */
package de.cyverix.app.home

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.util.Log

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import de.cyverix.app.MikaApplication
import de.cyverix.app.R
import de.cyverix.app.common.AppConstants
import de.cyverix.app.home.task.AppInitialisationFromDeepLinkAsyncTask
import de.cyverix.app.meetings.MeetingsActivity
import de.cyverix.app.selfie.SelfieActivity
import de.cyverix.app.tracking.LoginActivity

import org.apache.commons.lang3.StringUtils

class AppLinkActivity : AppCompatActivity() {

    lateinit var mikaApp: MikaApplication
    /**
     * The link URI, assigned in onCreate; createIntent reads its path segments, including when the
     * async task calls back later, so it must be set before either navigation method runs.
     */
    lateinit var data: Uri

    /**
     * Callers only reach this after onCreate has checked that the link has at least two path
     * segments, which createIntent indexes directly.
     */
    fun showSingleMeetingActivity() {
        startActivity(createIntent())
        finish()
    }

    /**
     * Reads the path as /meetingId/module[/action]. photosharing opens the selfie screen,
     * myrace/login opens the login screen, and any other myrace path or unknown module opens the
     * home screen. When the module segment is blank, the intent is returned with no target class
     * set.
     */
    fun createIntent(): Intent {
        val intent = Intent()
        if (StringUtils.isNotBlank(data.pathSegments[1])) {
            val meetingId = data.pathSegments[0]
            val moduleName = data.pathSegments[1]
            Log.d("MIKA-PRL-527", "Starting ${moduleName} from AppLink")
            when (moduleName) {
                "photosharing" -> {
                    intent.setClass(this, SelfieActivity::class.java)
                    // These flags reuse an existing instance of the target instead of stacking a
                    // new one, clear the activities above it, and suppress the transition
                    // animation; only the unknown-module fallback below goes without them.
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or
                            Intent.FLAG_ACTIVITY_NO_ANIMATION
                    intent.putExtra(AppConstants.INTENT_KEY_MODULE_NAME, "selfie")
                }
                "myrace" -> {
                    // For example, /M1/myrace/login?lastname=Doe&registrationId=42 opens the login
                    // screen with "Doe" and "42"; a missing parameter is passed as an empty
                    // string.
                    if (data.pathSegments.size >= 3) {
                        // The action is compared ignoring case, so /M1/myrace/LOGIN reaches the
                        // login screen as well.
                        if (StringUtils.equalsIgnoreCase(data.pathSegments[2], "login")) {
                            val lastname = when {
                                data.queryParameterNames.contains("lastname") -> "${data.getQueryParameter("lastname")}"
                                else -> ""
                            }
                            val loginId = when {
                                data.queryParameterNames.contains("registrationId") -> "${data.getQueryParameter("registrationId")}"
                                else -> ""
                            }
                            intent.setClass(this, LoginActivity::class.java)
                            intent.putExtra(AppConstants.INTENT_KEY_MODULE_NAME, "tracking")
                            intent.putExtra(AppConstants.INTENT_KEY_LOGIN_LASTNAME, lastname)
                            intent.putExtra(AppConstants.INTENT_KEY_LOGIN_ID, loginId)
                            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                    Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or
                                    Intent.FLAG_ACTIVITY_NO_ANIMATION
                        } else {
                            intent.setClass(this, HomeActivity::class.java)
                            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                    Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or
                                    Intent.FLAG_ACTIVITY_NO_ANIMATION
                        }
                    } else {
                        intent.setClass(this, HomeActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or
                                Intent.FLAG_ACTIVITY_NO_ANIMATION
                    }
                }
                else -> {
                    intent.setClass(this, HomeActivity::class.java)
                }
            }
        }
        return intent
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mikaApp = application as MikaApplication
        val intent = intent
        // An intent without link data throws here, so the activity must only be opened with a
        // link.
        data = intent?.data!!
        Log.d("MIKA-PRL-527", "Launching AppLink $data")
        // Example: for /M1/photosharing with M1 already current (compared ignoring case), the
        // selfie screen opens directly; /M2/photosharing first initialises the app for M2; /M1
        // alone opens the meeting list.
        if (data.pathSegments.size >= 2) {
            val deepLinkMeetingId = data.pathSegments[0]
            if (StringUtils.equalsIgnoreCase(mikaApp.meetingId, deepLinkMeetingId)) {
                if (StringUtils.isNotBlank(data.pathSegments[1])) {
                    showSingleMeetingActivity()
                } else {
                    val intent = Intent(this, HomeActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or
                            Intent.FLAG_ACTIVITY_NO_ANIMATION
                    startActivity(intent)
                    finish()
                }
            } else {
                // The link points to another meeting, so the app has to be initialised for it first
                mikaApp.resetMeetingId()
                if (StringUtils.isNotBlank(data.pathSegments[1])) {
                    // Runs on the shared thread pool instead of the serial default executor, so it
                    // does not wait behind other AsyncTasks.
                    AppInitialisationFromDeepLinkAsyncTask(this, deepLinkMeetingId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
                } else {
                    AppInitialisationFromDeepLinkAsyncTask(this, deepLinkMeetingId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
                }
            }
        } else {
            // With no module segment there is nothing to deep-link to, so the user picks a meeting
            // from the list.
            mikaApp.resetMeetingId()
            showMeetingsActivity()
        }
    }

    fun showMeetingsActivity() {
        startActivity(Intent(this, MeetingsActivity::class.java))
        finish()
    }

    fun notifyVersionAndExit() {
        // No dialog is shown on a finishing activity. The async task only calls this after
        // checking that compatibility is set, which the !! below relies on.
        if (!isFinishing) {
            val compatibility = mikaApp.globalConfig.compatibility!!
            val builder = AlertDialog.Builder(this)
            builder.setTitle(compatibility.titleText)
            val message = compatibility.descriptionText
            builder.setMessage(message)
            builder.setPositiveButton(compatibility.closeButtonText) { _, _ -> // leave the app by showing the home screen
                val startMain = Intent(Intent.ACTION_MAIN)
                startMain.addCategory(Intent.CATEGORY_HOME)
                startMain.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(startMain)
            }
            // The buttons can only be fetched once show() has created the dialog.
            val dlg = builder.show()
            val positiveButton = dlg.getButton(DialogInterface.BUTTON_POSITIVE)
            positiveButton.setTextColor(Color.BLACK)
            val negativeButton = dlg.getButton(DialogInterface.BUTTON_NEGATIVE)
            negativeButton.setTextColor(Color.BLACK)
        }
    }

    fun notifyAndExit() {
        // Shown by the async task when no meeting configuration or compatibility data could be
        // loaded.
        if (!isFinishing) {
            val builder = AlertDialog.Builder(this)
            builder.setTitle(R.string.title_alert_network_error)
            builder.setMessage(R.string.message_alert_network_error)
            builder.setPositiveButton("OK") { _, _ -> // leave the app by showing the home screen
                val startMain = Intent(Intent.ACTION_MAIN)
                startMain.addCategory(Intent.CATEGORY_HOME)
                startMain.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(startMain)
            }
            val dlg = builder.show()
            val positiveButton = dlg.getButton(DialogInterface.BUTTON_POSITIVE)
            positiveButton.setTextColor(Color.BLACK)
            val negativeButton = dlg.getButton(DialogInterface.BUTTON_NEGATIVE)
            negativeButton.setTextColor(Color.BLACK)
        }
    }

}

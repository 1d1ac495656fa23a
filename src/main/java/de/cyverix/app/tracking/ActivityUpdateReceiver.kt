/*
 * Takes activity-recognition broadcasts, pulls the recognition result out of the incoming intent,
 * and sends the most probable activity's type and confidence to listeners in the same app as a
 * local broadcast. onReceive stores the context before processUpdateResult runs, because the local
 * broadcast manager is obtained from it.
 */
package de.cyverix.app.tracking

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

import com.google.android.gms.location.ActivityRecognitionResult

import androidx.localbroadcastmanager.content.LocalBroadcastManager

class ActivityUpdateReceiver : BroadcastReceiver() {

    /**
     * Set at the start of every onReceive, so reading it before the first broadcast arrives
     * throws.
     */
    lateinit var mContext: Context

    private fun processUpdateResult(activityRecognitionResult: ActivityRecognitionResult) {

        Log.d("MIKA-PRL-527", activityRecognitionResult.mostProbableActivity.toString())
        Log.d("MIKA-PRL-527", activityRecognitionResult.probableActivities.toString())

        // The action and the type extra share one name, so local listeners register for
        // "mostProbableActivity" to get both type and confidence.
        val intent = Intent("mostProbableActivity")
        intent.putExtra("mostProbableActivity", activityRecognitionResult.mostProbableActivity.type)
        intent.putExtra("mostProbableActivityConfidence", activityRecognitionResult.mostProbableActivity.confidence)
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent)

    }

    override fun onReceive(context: Context?, intent: Intent?) {
        mContext = context!!

        val activityRecognitionResult = intent?.let { ActivityRecognitionResult.extractResult(it) }

        if (activityRecognitionResult != null) {
            processUpdateResult(activityRecognitionResult)
        }
    }
}

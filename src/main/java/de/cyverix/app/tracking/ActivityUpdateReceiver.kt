package de.cyverix.app.tracking

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

import com.google.android.gms.location.ActivityRecognitionResult

import g.b0.t
import g.v.a.a

/**
 * Acts only on the intent's activity result; any other broadcast is ignored without error.
 */
class ActivityUpdateReceiver : BroadcastReceiver() {

    lateinit var mContext: Context

    private fun processUpdateResult(activityRecognitionResult: ActivityRecognitionResult) {

        Log.d("MIKA-PRL-527", activityRecognitionResult.d().toString())
        Log.d("MIKA-PRL-527", activityRecognitionResult.f.toString())

        // The action and the activity extra key are the same string; receivers must match both
        // exactly.
        val intent = Intent("mostProbableActivity")
        intent.putExtra("mostProbableActivity", activityRecognitionResult.d().d())
        intent.putExtra("mostProbableActivityConfidence", activityRecognitionResult.d().g_3)
        a.a(mContext).c(intent)

    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // Throws if context is null; it must be set here because processUpdateResult reads
        // mContext.
        mContext = context!!

        val containsExtra = if (intent != null) {
            intent.hasExtra("com.google.android.location.internal.EXTRA_ACTIVITY_RESULT") || ActivityRecognitionResult.e(
                intent
            )?.isNotEmpty() == true
        } else {
            false
        }

        val activityRecognitionResult = if (containsExtra) {
            // The extra may arrive as a ByteArray or as an ActivityRecognitionResult; any other
            // type yields null and falls through to the list.
            when (val extra =
                intent!!.extras!!.get("com.google.android.location.internal.EXTRA_ACTIVITY_RESULT")) {
                is ByteArray -> {
                    t.E(extra, ActivityRecognitionResult.CREATOR)
                }
                is ActivityRecognitionResult -> extra
                else -> null
            }
        } else {
            null
        }
            ?: ActivityRecognitionResult.e(intent)?.run {
                // Falls back to the last list element; a null or empty list leaves the result
                // null, so nothing is sent.
                takeIf { it.isNotEmpty() }?.get(size - 1)
            }

        if (activityRecognitionResult != null) {
            processUpdateResult(activityRecognitionResult)
        }
    }
}

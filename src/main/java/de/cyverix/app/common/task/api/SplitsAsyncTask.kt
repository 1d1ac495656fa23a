package de.cyverix.app.common.task.api

import android.app.Activity
import android.os.AsyncTask
import android.util.Log

import com.google.gson.Gson

import de.cyverix.app.MikaApplication
import de.cyverix.app.common.ApiClient
import de.cyverix.app.common.AppConstants
import de.cyverix.app.common.data.AppDatabase
import de.cyverix.app.common.data.SplitResultRepository
import de.cyverix.app.common.dom.SplitResult
import de.cyverix.app.common.dom.Splits

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import okhttp3.ResponseBody

import org.apache.commons.lang3.StringUtils

/**
 * Loads the {@link SplitResult}s based on the passed participation ID(s).
 */
class SplitsAsyncTask : AsyncTask<String, Void, List<SplitResult>?> {

    @Inject
    @JvmField
    var apiClient: ApiClient? = null

    @Inject
    @JvmField
    var gson: Gson? = null

    companion object {
        /**
         * Creates an instance of the SplitsAsyncTask meant to
         * receive data via a MultiSplitResultsLoader callback interface.
         *
         * @param multiSplitResultsLoader can only be set for creation
         */
        @JvmStatic
        fun createForMultiLoader(activity: Activity, multiSplitResultsLoader: MultiSplitResultsLoader): SplitsAsyncTask {
            // prepareResponse = true, so duplicate idParticipant results are removed before the
            // callback.
            return SplitsAsyncTask(activity, multiSplitResultsLoader, true)
        }

        /**
         * Creates an instance of the SplitsAsyncTask meant to
         * receive data via a MultiSplitResultsLoader callback interface
         * AND to provide the unfiltered 'real' array of the participant IDs for subsequent loading of DB data.
         *
         * @param multiSplitResultsLoader can only be set for creation
         */
        @JvmStatic
        fun createForMultiLoaderWithNoFilter(activity: Activity, multiSplitResultsLoader: MultiSplitResultsLoader): SplitsAsyncTask {
            // prepareResponse = false, so the callback receives the list unfiltered, duplicates
            // included.
            return SplitsAsyncTask(activity, multiSplitResultsLoader, false)
        }

        /**
         * Creates an instance of the SplitsAsyncTask meant to
         * receive data via SingleSplitResultLoader callback interfaces.
         *
         * @param singleSplitResultLoaders can only be set for creation
         */
        @JvmStatic
        fun createForSingleLoader(activity: MikaApplication, vararg singleSplitResultLoaders: SingleSplitResultLoader): SplitsAsyncTask {
            // This overload takes the application directly, for callers without an Activity.
            return SplitsAsyncTask(activity, *singleSplitResultLoaders)
        }

        /**
         * Creates an instance of the SplitsAsyncTask meant to
         * receive data via a SingleSplitResultLoader callback interface.
         *
         * @param singleSplitResultLoader can only be set for creation
         */
        @JvmStatic
        fun createForSingleLoader(activity: Activity, singleSplitResultLoader: SingleSplitResultLoader): SplitsAsyncTask {
            return SplitsAsyncTask(activity, singleSplitResultLoader)
        }

        /**
         * Creates an instance of the SplitsAsyncTask meant to
         * receive data via SingleSplitResultLoader callback interfaces.
         *
         * @param singleSplitResultLoaders can only be set for creation
         */
        @JvmStatic
        fun createForSingleLoader(activity: Activity?, vararg singleSplitResultLoaders: SingleSplitResultLoader): SplitsAsyncTask {
            // A null activity throws NullPointerException here.
            return SplitsAsyncTask(activity!!, *singleSplitResultLoaders)
        }
    }

    /**
     * Each constructor sets exactly one of singleResultLoaders and multiResultsLoader. The other
     * stays null, and onPostExecute branches on which one is set.
     */
    private val singleResultLoaders: List<SingleSplitResultLoader>?
    private val multiResultsLoader: MultiSplitResultsLoader?
    private val prepareResponse: Boolean
    private val mikaApplication: MikaApplication

    constructor(activity: Activity, vararg singleSplitResultLoaders: SingleSplitResultLoader): super() {
        singleResultLoaders = singleSplitResultLoaders.asList()
        multiResultsLoader = null
        // Single loaders never reach prepareResponse(), so this flag has no effect for them.
        prepareResponse = true
        mikaApplication = activity.application as MikaApplication
        mikaApplication.component.inject(this)
    }

    constructor( activity: MikaApplication, vararg singleSplitResultLoaders: SingleSplitResultLoader): super() {
        singleResultLoaders = singleSplitResultLoaders.asList()
        multiResultsLoader = null
        prepareResponse = true
        mikaApplication = activity
        mikaApplication.component.inject(this)
    }

    /**
     * Private: this constructor is reachable only through the factory methods.
     */
    private constructor(activity: Activity, multiSplitResultsLoader: MultiSplitResultsLoader, prepareResponse: Boolean) {
        singleResultLoaders = null
        multiResultsLoader = multiSplitResultsLoader
        this.prepareResponse = prepareResponse
        mikaApplication = activity.application as MikaApplication
        mikaApplication.component.inject(this)
    }

    /**
     * Filters the event results for duplicate participantId values based on the assumption that NONE-duplicate
     * participantIds are first and results FOLLOWING are ALWAYS REASSIGNED splits of RELAY cases:
     * These cases only display the correct leg-count in the first occurring 'Split' result for a particpantId.
     * onPostExecute() passes these results to the registered callback listener.
     *
     * @param splitResults any earlier collected list of SplitResults
     */
    private fun prepareResponse(splitResults: MutableList<SplitResult>) {
        // The first result per idParticipant is kept and the remaining order is preserved. For
        // example, ids [A, B, A, C] become [A, B, C]. Null ids are tracked too, so only the first
        // null-id result survives.
        val filterAbleList = HashSet<Any?>()
        val iterator = splitResults.iterator()
        while (iterator.hasNext()) {
            val res = iterator.next()
            if (filterAbleList.contains(res.idParticipant)) {
                // Duplicates can exist for relay cases, ignore
                iterator.remove()
                val msg = String.format("Relay case: ignoring split data for participantId '%s' with event key '%s' : %s", res.idParticipant, res.eventKey, res.displayName)
                Log.v("MIKA-PRL-527", msg)
            } else {
                filterAbleList.add(res.idParticipant)
            }
        }

    }

    /**
     * Returns an empty list when the inputs are rejected and null on any failure. Null makes
     * onPostExecute do nothing. An empty list is still stored and passed to a multi loader.
     */
    override fun doInBackground(vararg params: String): List<SplitResult>? {
        val participants: String = params[0]
        val meetingId = mikaApplication.meetingId
        if (StringUtils.isBlank(participants) || StringUtils.isBlank(meetingId)) {
            return emptyList()
        }
        val message = String.format("Load Splits for participantId: %s", participants)
        Log.d("MIKA-PRL-527", message)
        try {
            val service = apiClient!!.getSplits(meetingId, participants, AppConstants.PARAM_USER_LANG)
            val resp = service.execute()
            // Any response not meeting these conditions is logged and returns null.
            if (resp==null || resp.body() == null || resp.raw().code != 200) {
                var statCode = ""
                if(resp != null) {
                    statCode = "" + resp.raw().code
                } else {
                    statCode = "null"
                }

                val msg = String.format("Could not process Get-Splits for participantId: %s and meetingId: %s ; Response code: %s",
                        participants, meetingId, statCode)
                Log.w("MIKA-PRL-527", msg)
                return null
            }
            val responseString: String = (resp.body() as ResponseBody).string()
            // Gson returns null for an empty response string, which falls through to return null.
            val splits: Splits? = gson!!.fromJson(responseString, Splits::class.java)
            if(splits != null) {
                return splits.results
            } else {
                Log.i("MIKA-PRL-527","Splits Response contains no split data")
            }

        } catch (e: Exception) {
            val msg = String.format("Could not process Get-Splits for participantId: %s and meetingId: %s; ExceptionMsg: %s",
                    participants, meetingId, e)
            Log.e("MIKA-PRL-527", msg, e)
        }
        return null
    }

    override fun onPostExecute(splitResults: List<SplitResult>?) {
        if (null != splitResults) {
            // Store results in the local database
            val splitResultRepo = SplitResultRepository.getInstance(AppDatabase.getInstance(mikaApplication.applicationContext).splitResultDao())
            // The database write runs on a fresh Job that nothing holds or cancels. It is not
            // awaited, so loaders may be called before the write finishes.
            CoroutineScope(Job() + Dispatchers.Main).launch { splitResultRepo.createSplitResultsData(splitResults) }
            if (null != singleResultLoaders) {
                if (!splitResults.isEmpty()) {
                    // Every single loader gets only splitResults[0]. Any further results are
                    // logged and dropped.
                    if (splitResults.size != 1) {
                        val msg = "Splits Response contains unexpected number of split results: " + splitResults.size
                        Log.w("MIKA-PRL-527", msg)
                    }
                    for (loader in singleResultLoaders!!) {
                        loader.onSplitResultLoaded(splitResults[0])
                    }
                }
            } else if (null != multiResultsLoader) {
                // Copy, so that prepareResponse() removes entries from this list only, not from
                // the list given to the repository.
                val results = splitResults.toMutableList()
                if (prepareResponse) {
                    prepareResponse(results)
                }
                multiResultsLoader.onSplitResultsLoaded(results)
            } else {
                Log.e("MIKA-PRL-527", "onPostExecute: Could not pass results to callback interface")
            }
        }
    }

    interface SingleSplitResultLoader {
        fun onSplitResultLoaded(splitResult: SplitResult)
    }

    interface MultiSplitResultsLoader {
        fun onSplitResultsLoaded(splitResults: List<SplitResult>)
    }
}

/*
 * Fetches GeoJSON for one or more participants of the current meeting off the main thread and
 * passes the resulting JSONObject to the first registered loader. For a single participant ID, the
 * request includes the nextDateTime the application stored for that ID. onPostExecute then stores
 * the nextDateTime from the response's first data entry, so later calls send it back. Blank input,
 * non-200 responses and exceptions all produce an empty JSONObject, which onPostExecute skips.
 */
package de.cyverix.app.common.task.api

import android.app.Activity
import android.os.AsyncTask
import android.util.Log

import com.google.gson.Gson
import com.google.gson.JsonParser

import de.cyverix.app.MikaApplication
import de.cyverix.app.common.ApiClient

import javax.inject.Inject

import okhttp3.ResponseBody

import org.json.JSONObject

import org.apache.commons.lang3.StringUtils

/**
 * The passed JSONObject contains:
 * {
 *     "data":[
 *         {
 *             "idParticipant":"...",
 *             "nextDateTime":"231102022160956N",
 *             "points":{
 *                 ...GEO-Json-Feature
 *             }
 *         }
 *     ]
 * }
 *
 */
class GeoJsonAsyncTask : AsyncTask<String, Void, JSONObject> {

    @Inject
    lateinit var apiClient: ApiClient

    @Inject
    lateinit var gson: Gson

    private val singleParticipationGeoJsonLoader: Array<out SingleParticipationGeoJsonLoader>
    val activity: Activity
    private val mikaApplication: MikaApplication

    /**
     * Requires the activity's application to be a MikaApplication, since the cast throws
     * otherwise; injection here fills apiClient and gson before any execute.
     */
    constructor(activity: Activity, vararg singleParticipationGeoJsonLoader: SingleParticipationGeoJsonLoader): super() {
        this.singleParticipationGeoJsonLoader = singleParticipationGeoJsonLoader
        this.activity = activity
        mikaApplication = this.activity.application as MikaApplication
        mikaApplication.component.inject(this)
    }

    override fun doInBackground(vararg params: String?): JSONObject {
        val responseObj = JSONObject()
        // params[0] must be present and non-null, because the !! throws before the try block and
        // so outside its catch.
        val participants: String = params[0]!!
        val meetingId = mikaApplication.meetingId
        if (StringUtils.isBlank(participants) || StringUtils.isBlank(meetingId)) {
            return responseObj
        }
        var nextDateTime: String? = null
        // A comma means several IDs, e.g. "a,b"; in that case no stored value is looked up and
        // nextDateTime is sent as null.
        if(!StringUtils.contains(participants, ",")) {
            // Load previously stored time to be used as nextDateTime argument for the participant ID call
            nextDateTime = mikaApplication.getGeoAsyncTaskDateTimeForIdParticipant(participants)
        }
        Log.d("MIKA-PRL-527", "Loading GeoJson for participation(s): $participants")
        try {
            val geoJson = apiClient.getGeoJsonForParticipants(
                    meetingId, participants, null, nextDateTime, "googlemaps_encoded").execute()
            if (geoJson.body() != null && geoJson.raw().code == 200) {
                val geoJsonStr: String = (geoJson.body() as ResponseBody).string()
                JsonParser.parseString(geoJsonStr)
                return JSONObject(geoJsonStr)
            } else {
                val msg = "ERROR: STATUS: " + geoJson.raw().code + " " + geoJson.body() as ResponseBody?
                Log.e("MIKA-PRL-527", msg)
            }
        } catch (e: Exception) {
            Log.e("MIKA-PRL-527", "Could not load GeoJson for participation(s): $participants because of $e", e)
        }
        return responseObj
    }

    override fun onPostExecute(geoJsonProperties: JSONObject?) {
        // Only a non-empty result reaches the loader, so the {} returned for blank input or
        // failure changes nothing.
        if (null != geoJsonProperties && geoJsonProperties.length()>0) {
            // Inject the parsed geoJson for this participant
            if(singleParticipationGeoJsonLoader.isNotEmpty()) {
                // Only the first loader is notified, even when several were passed to the
                // constructor.
                singleParticipationGeoJsonLoader[0].onGeoJsonLoaded(geoJsonProperties)
            }

            // Store the 'next date time' to be used for future API calls in this tracking session
            val dataArray = geoJsonProperties.optJSONArray("data")
            if(dataArray != null && dataArray.length()>0) {
                // Only the first data entry is read, so for a multi-participant response the other
                // entries' nextDateTime values are not stored.
                val data = dataArray.optJSONObject(0)
                val idParticipant: String? = data?.optString("idParticipant", null)
                val nextDateTime: String? = data?.optString("nextDateTime", null)
                if (idParticipant != null && nextDateTime != null) {
                    mikaApplication.putGeoAsyncTaskDateTime(idParticipant, nextDateTime)
                }
            }
        }
    }

    interface SingleParticipationGeoJsonLoader {
        fun onGeoJsonLoaded(geoJsonProperties: JSONObject?)
    }
}

/*
 * Records GPS positions for the logged-in participant in a service that is bound and, while
 * recording, also started in the foreground. requestLocationUpdates loads the meeting's tracking
 * module and login, goes to the foreground and subscribes to fused location fixes;
 * removeLocationUpdates undoes this and stops the service. Each fix passes through onNewLocation:
 * filter, distance, audio, a stored Position, a LocalPolylineWorker job, the notification and a
 * periodic uploadPositions. That upload hands distances to DistanceUploadWorker and positions to
 * GpsDataUploadAsyncTask, which calls clearAndReset on success. Recording state lives in instance
 * fields that setFileMarkerStart resets, and the companion keeps the live instance so isRunning
 * works without a binding.
 */
package de.cyverix.app.tracking

import android.annotation.SuppressLint
import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.net.ConnectivityManager
import android.os.BatteryManager
import android.os.Binder
import android.os.Build
import android.os.Environment
import android.os.IBinder
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.telephony.TelephonyManager
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder

import de.cyverix.app.BuildConfig
import de.cyverix.app.MikaApplication
import de.cyverix.app.R
import de.cyverix.app.audioexperience.AudioService
import de.cyverix.app.common.AppConstants
import de.cyverix.app.common.AppUtils
import de.cyverix.app.common.data.AppDatabase
import de.cyverix.app.common.data.SplitResultRepository
import de.cyverix.app.common.data.WorkDataPayloadData
import de.cyverix.app.common.data.WorkDataPayloadRepository
import de.cyverix.app.common.dom.SplitResultData
import de.cyverix.app.common.dom.TrackingModule
import de.cyverix.app.common.util.DateTimeTypeConverter
import de.cyverix.app.realm.dom.Login
import de.cyverix.app.realm.dom.Position
import de.cyverix.app.realm.storage.LoginStorageRealmImpl
import de.cyverix.app.realm.storage.PositionStorageRealmImpl
import de.cyverix.app.realm.storage.SettingsStorageRealmImpl
import de.cyverix.app.tracking.dom.GPSUploadData
import de.cyverix.app.tracking.task.api.DistanceUploadWorker
import de.cyverix.app.tracking.task.api.GpsDataUploadAsyncTask
import de.cyverix.app.tracking.task.worker.LocalPolylineWorker
import de.cyverix.app.tracking.util.AudioFeedbackReplacer
import de.cyverix.app.tracking.util.GpsPositionKalmanFilter
import de.cyverix.results.movement.client.kotlin.models.Movement

import io.realm.Realm

import java.io.File
import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.apache.commons.io.FilenameUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.joda.time.DateTime

/**
 * Records the race of the logged-in participant. TrackingActivity binds it; while location updates
 * run it is also started and in the foreground. Each fix from the fused location provider is
 * Kalman-filtered, stored as a Position, added to the local polyline and, every uploadGPSData
 * seconds, uploaded as the module's uploadDataMode asks. Passing an audio item's startMeters plays
 * its file or speaks its text, once per recording.
 */
class TrackingGpsService : Service() {

    /**
     * Returned by onBind to every client; TrackingActivity casts it to reach this instance.
     */
    private val binder = LocalBinder()
    /**
     * Serialises Positions for the polyline worker and Movement lists for the distance payload;
     * Joda DateTime goes through DateTimeTypeConverter, and field names are written in lower case
     * with underscores, so fileStartTime becomes file_start_time.
     */
    private val gson = GsonBuilder()
        .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
        .registerTypeAdapter(DateTime::class.java, DateTimeTypeConverter())
        .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        .create()
    /**
     * Runs the payload insert off the main thread, where the location callbacks arrive.
     */
    private val scope = CoroutineScope(Job() + Dispatchers.IO)

    /**
     * Opened in onCreate on the main thread and closed in onDestroy; Realm instances are bound to
     * their thread, so positionStorage and the settings read in playAudio must stay on the main
     * thread.
     */
    private lateinit var realm: Realm
    private lateinit var positionStorage: PositionStorageRealmImpl
    private lateinit var fusedLocationClient: FusedLocationProviderClient

    private var module: TrackingModule? = null
    private var login: Login? = null
    private var meetingId: String? = null

    private var kalmanFilter: GpsPositionKalmanFilter? = null
    private var lastLocation: Location? = null
    /**
     * Metres since the last setFileMarkerStart; removeLocationUpdates does not reset it.
     */
    private var distance = 0f
    /**
     * Identifies the current recording. It is set by setFileMarkerStart or by the first fix, and
     * written into every Position and upload.
     */
    private var fileStartTime: String? = null
    /**
     * Stays "start" until an upload carrying it succeeds, then becomes null; see clearAndReset.
     */
    private var fileMarker: String? = null
    /**
     * Starts at 0, so the first stored fix always triggers an upload.
     */
    private var lastUploadMillis = 0L
    private var activityType: Int? = null
    private var activityConfidence: Int? = null
    private var textToSpeech: TextToSpeech? = null
    private var splitResult: LiveData<SplitResultData>? = null
    private val splitResultObserver = Observer<SplitResultData> { }
    /**
     * Audio items already played in this recording, compared by equals; cleared by
     * setFileMarkerStart.
     */
    private val audioPlayed = HashSet<Any>()

    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(result: LocationResult) {
            // A batch can hold several fixes; they are handled in order, and the time check in
            // onNewLocation drops any that are not newer.
            result.locations.forEach { onNewLocation(it) }
        }
    }

    /**
     * Keeps the latest activity that ActivityUpdateReceiver re-broadcasts, for the next positions.
     */
    private val activityReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            // -1 marks a missing extra; both values go into every following Position until the
            // next broadcast.
            activityType = intent.getIntExtra("mostProbableActivity", -1)
            activityConfidence = intent.getIntExtra("mostProbableActivityConfidence", -1)
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Published for the companion's isRunning and stopGpsServiceIfRunning; cleared again in
        // onDestroy.
        service = this
        // A flag left by a process that died while tracking does not describe this instance.
        AppUtils.setRequestingLocationUpdates(this, false)
        realm = Realm.getDefaultInstance()
        positionStorage = PositionStorageRealmImpl(realm)
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        EventBus.getDefault().register(this)
        // Only broadcasts with the action "mostProbableActivity" reach activityReceiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(activityReceiver, IntentFilter("mostProbableActivity"))
    }

    override fun onBind(intent: Intent?): IBinder = binder

    /**
     * START_NOT_STICKY: if the process is killed the system does not recreate the service, so a
     * recording stops until it is requested again.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int = START_NOT_STICKY

    override fun onDestroy() {
        // Fixes are stopped and listeners removed before realm is closed, so no callback writes to
        // a closed Realm.
        fusedLocationClient.removeLocationUpdates(locationCallback)
        EventBus.getDefault().unregister(this)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(activityReceiver)
        splitResult?.removeObserver(splitResultObserver)
        textToSpeech?.shutdown()
        realm.close()
        // From here on isRunning returns false.
        service = null
        super.onDestroy()
    }

    /**
     * The countdown was cancelled: the updates it started are stopped again.
     */
    @Subscribe
    fun onMessageEvent(message: String) {
        // Other String events on the bus are ignored.
        if (message == "_onCancelCountdown") {
            removeLocationUpdates()
        }
    }

    @SuppressLint("MissingPermission")
    fun requestLocationUpdates() {
        val app = application as MikaApplication
        // Module and login are looked up on each call, so a changed meeting or login applies from
        // the next start.
        meetingId = app.getMeetingId()
        val config = app.getMeetingConfig(meetingId)
        // Null when the meeting has no tracking module or the module is of another type; the
        // interval and mode defaults below then apply.
        module = config?.getModuleByName(config.getFirstModuleNameByType(TrackingModule.TYPE)) as? TrackingModule
        // Null when nobody is logged in for the meeting; uploadPositions then skips the location
        // upload.
        login = LoginStorageRealmImpl(realm).find(meetingId)
        // Observed so that the audio feedback has the runner's latest split result at hand.
        splitResult = login?.let { SplitResultRepository.getInstance(AppDatabase.getInstance(this).splitResultDao()).getSplitResult(it.getParticipantId()) }
        splitResult?.observeForever(splitResultObserver)
        // Created once and kept across restarts; shut down in onDestroy.
        textToSpeech = textToSpeech ?: TextToSpeech(this, null)

        // Set before any fix arrives, so onNewLocation posts notifications and isRunning reports
        // true.
        AppUtils.setRequestingLocationUpdates(this, true)
        // Starting itself keeps the service alive after TrackingActivity unbinds; Android requires
        // startForeground soon after, which the next line does.
        ContextCompat.startForegroundService(applicationContext, Intent(applicationContext, TrackingGpsService::class.java))
        startForeground(NOTIFICATION_ID, createNotification(null))

        // updateGPSData seconds, 5 by default, so 5 gives 5000 ms between requested fixes.
        val intervalMillis = TimeUnit.SECONDS.toMillis((module?.intervals?.updateGPSData ?: 5).toLong())
        // Callbacks run on the main looper, the thread that owns realm.
        fusedLocationClient.requestLocationUpdates(
            LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, intervalMillis).build(),
            locationCallback, Looper.getMainLooper())
        Log.d(TAG, "Location updates requested every $intervalMillis ms")
    }

    fun removeLocationUpdates() {
        fusedLocationClient.removeLocationUpdates(locationCallback)
        AppUtils.setRequestingLocationUpdates(this, false)
        // Clearing both flags turns isRunning false, so TrackingActivity can offer the logout
        // again.
        AppUtils.setTrackingRunning(false)
        splitResult?.removeObserver(splitResultObserver)
        // A restart seeds a new filter and measures from its first fix, with no jump from the last
        // position of the previous run.
        kalmanFilter = null
        lastLocation = null
        // true also removes the notification; stopSelf ends the started state, while a bound
        // activity still keeps the instance.
        stopForeground(true)
        stopSelf()
        Log.d(TAG, "Location updates removed")
    }

    /**
     * Starts a new recording: the next upload carries the "start" marker, the distance counts from
     * zero and the local polyline gets a new key.
     */
    fun setFileMarkerStart() {
        // Also keys the local polyline through the worker input in onNewLocation.
        fileStartTime = DateTime.now().toString()
        fileMarker = "start"
        distance = 0f
        audioPlayed.clear()
    }

    @SuppressLint("MissingPermission")
    fun getOneTimeLocation() {
        // The result goes through onNewLocation like any other fix, so it is stored and may
        // trigger an upload; a null location is ignored.
        fusedLocationClient.getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, null)
            .addOnSuccessListener { location: Location? -> location?.let { onNewLocation(it) } }
    }

    /**
     * Called by GpsDataUploadAsyncTask after a successful upload: the uploaded positions are marked
     * (and removed when the module stores no locations) and the sent file marker is reset.
     */
    fun clearAndReset(data: GPSUploadData) {
        // markUploaded returns how many positions it marked, and that count decides how many
        // oldest records are removed.
        val uploaded = positionStorage.markUploaded(data)
        if (module?.storeUserLocationMode == TrackingModule.STORE_LOCATION_MODE_NEVER) {
            positionStorage.removeOldestRecords(uploaded)
        }
        // Until an upload carrying the marker succeeds, each upload sends it again.
        if (data.fileMarker != null && data.fileMarker == fileMarker) {
            fileMarker = null
        }
        Log.d(TAG, "$uploaded positions uploaded")
    }

    /**
     * Handles one fix. The first one seeds the Kalman filter; a later fix of the same or an
     * earlier second is dropped, because the filter divides by the seconds between fixes.
     */
    fun onNewLocation(location: Location) {
        val filter = kalmanFilter
        if (filter == null) {
            val settings = module?.locationFilter?.settingsKalman2d
            // The noise defaults 0.063 and 30.0 apply when the module has no Kalman settings.
            kalmanFilter = GpsPositionKalmanFilter(location, settings?.accNoiseVariance ?: 0.063,
                settings?.sensorNoiseVariance ?: 30.0)
        } else if (TimeUnit.MILLISECONDS.toSeconds(location.time) <= filter.previousDateTime) {
            return
        } else {
            filter.process(location)
        }
        // The first fix after a reset only sets lastLocation; each later fix adds its distance in
        // metres from the previous kept fix.
        lastLocation?.let { distance += it.distanceTo(location) }
        lastLocation = location
        // Audio is checked after the distance grows, so an item triggers on the fix that crosses
        // its startMeters.
        playAudio()
        // A fix arriving before any setFileMarkerStart still gets a recording id.
        if (fileStartTime == null) {
            fileStartTime = DateTime.now().toString()
        }

        val position = Position()
        // The fix time is used, not the time of storing; the Realm fields are strings, so numbers
        // are stored as text.
        position.timestamp = DateTime(location.time).toString()
        position.lat = location.latitude.toString()
        position.lng = location.longitude.toString()
        position.altitude = location.altitude.toString()
        // Accuracies are truncated to whole metres.
        position.setHAccuracy(location.accuracy.toInt())
        // Vertical accuracy exists only from Android O and only when the fix has it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && location.hasVerticalAccuracy()) {
            position.setVAccuracy(location.verticalAccuracyMeters.toInt())
        }
        // Battery, carrier, network type and the latest detected activity are captured with each
        // position; carrier and connection type can be null.
        position.deviceBatteryLevel = (getSystemService(BATTERY_SERVICE) as BatteryManager)
            .getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
        position.carrierName = (getSystemService(TELEPHONY_SERVICE) as TelephonyManager?)?.networkOperatorName
        position.connectionType = (getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.typeName
        position.detectedActivity = activityType
        position.detectedActivityConfidence = activityConfidence
        position.fileStartTime = fileStartTime
        position.distance = distance
        positionStorage.store(position)

        // The unique chain "localPolyline" with APPEND_OR_REPLACE runs the polyline updates in fix
        // order, and a failed chain is replaced rather than blocking new work.
        WorkManager.getInstance(applicationContext).enqueueUniqueWork("localPolyline", ExistingWorkPolicy.APPEND_OR_REPLACE,
            OneTimeWorkRequestBuilder<LocalPolylineWorker>()
                .setInputData(workDataOf("fileStartTime" to fileStartTime, "position" to gson.toJson(position)))
                .build())

        // Skipped for one-time fixes taken outside a recording, so no notification is posted then.
        if (AppUtils.requestingLocationUpdates(this)) {
            (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).notify(NOTIFICATION_ID, createNotification(location))
        }
        // Uses uploadGPSData seconds, 30 by default: a fix 29 s after the last upload waits, while
        // one at 30 s uploads.
        if (System.currentTimeMillis() - lastUploadMillis >= TimeUnit.SECONDS.toMillis((module?.intervals?.uploadGPSData ?: 30).toLong())) {
            uploadPositions()
        }
    }

    /**
     * Starts the audio experience file and speaks the audio feedback text of each content item
     * whose startMeters the distance has passed, when the runner switched them on.
     */
    private fun playAudio() {
        val app = application as MikaApplication
        // Without module content nothing plays.
        val content = module?.content ?: return
        content.audioExperience?.forEach {
            if (app.getUseAudioExperience() && due(it, it.startMeters)) {
                // Looks for the file in the app's music folder under the meeting id and the file
                // name of the item's link; a missing file is not marked, so later fixes try it
                // again.
                val file = File(getExternalFilesDir(Environment.DIRECTORY_MUSIC), "$meetingId/${FilenameUtils.getName(it.link)}")
                if (file.exists() && audioPlayed.add(it)) {
                    startService(Intent(this, AudioService::class.java).putExtra("path_to_file", file.path))
                }
            }
        }
        val splitResultData = splitResult?.value
        content.audioFeedback?.forEach {
            // Needs the switch on, a loaded split result and the item offered in the user
            // language; adding to audioPlayed is the last condition, so an item is marked only
            // when it is actually spoken.
            if (app.getUseAudioFeedback() && splitResultData != null
                && it.languages.orEmpty().contains(AppConstants.PARAM_USER_LANG) && due(it, it.startMeters) && audioPlayed.add(it)) {
                // Values from the split result fill the placeholders of the translated text, using
                // the metricUnits setting.
                val text = AudioFeedbackReplacer(splitResultData, app.getI18Nstring(it.text, it.text),
                    SettingsStorageRealmImpl(realm).metricUnits).replaceApiValues()
                // QUEUE_ADD lets several items passed on the same fix play one after another; the
                // item text doubles as the utterance id.
                textToSpeech?.speak(text, TextToSpeech.QUEUE_ADD, null, it.text)
            }
        }
    }

    /**
     * Example: with startMeters "1000" the item is not due at 999.5 m and becomes due at 1000.0 m,
     * once per recording; a value that is not a number makes toFloat throw.
     */
    private fun due(item: Any, startMeters: String?): Boolean =
        startMeters != null && distance >= startMeters.toFloat() && item !in audioPlayed

    private fun uploadPositions() {
        // Set first, so the interval counts from this attempt even when nothing is sent.
        lastUploadMillis = System.currentTimeMillis()
        // Location upload is the default when the module or its mode is missing.
        val mode = module?.uploadDataMode ?: TrackingModule.UPLOAD_DATA_MODE_LOCATION

        if (mode == TrackingModule.UPLOAD_DATA_MODE_DISTANCE || mode == TrackingModule.UPLOAD_DATA_MODE_ALL) {
            val distances = positionStorage.getDistancesNotUploaded()
            if (distances.isNotEmpty()) {
                // All pending distances go as one Movement inside a one-element list.
                val payload = gson.toJson(listOf(Movement(distances)))
                // With "all" the location upload marks the positions once it succeeds.
                if (mode == TrackingModule.UPLOAD_DATA_MODE_DISTANCE) {
                    // Marked at once, before the worker runs, because the payload is already
                    // stored for it.
                    positionStorage.markUploaded(distances)
                }
                val context = applicationContext
                scope.launch {
                    // The payload goes into Room and only its row id is passed to the worker,
                    // since WorkManager input data is limited in size.
                    val rowId = WorkDataPayloadRepository.getInstance(AppDatabase.getInstance(context).workDataPayloadDao())
                        .insert(WorkDataPayloadData(payload = payload))
                    WorkManager.getInstance(context).enqueue(OneTimeWorkRequestBuilder<DistanceUploadWorker>()
                        .setInputData(workDataOf("rowid" to rowId))
                        .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                        .build())
                }
            }
        }

        // Without a login only the distance part above runs.
        val login = login ?: return
        if (mode == TrackingModule.UPLOAD_DATA_MODE_LOCATION || mode == TrackingModule.UPLOAD_DATA_MODE_ALL) {
            val data = GPSUploadData(
                idPerson = login.getPersonId(),
                deviceInfoDeviceModel = Build.MODEL,
                dateTime = DateTime.now().toString(),
                language = AppConstants.PARAM_USER_LANG,
                appName = getString(R.string.app_name),
                appVersion = BuildConfig.VERSION_NAME,
                deviceInfoSystemName = "Android",
                deviceInfoSystemVersion = Build.VERSION.RELEASE,
                deviceInfoName = Build.MANUFACTURER,
                countryCode = Locale.getDefault().country,
                idMeeting = meetingId,
                idParticipant = login.getParticipantId(),
                fileStartTime = fileStartTime,
                fileMarker = fileMarker)
            // Collects the pending positions for this upload; GpsDataUploadAsyncTask reports
            // success back through clearAndReset.
            data.geoData = positionStorage.getAsGPSRecords(data)
            // Nothing is sent when no position is pending.
            if (data.geoData!!.isNotEmpty()) {
                GpsDataUploadAsyncTask(this).execute(data)
            }
        }
    }

    private fun createNotification(location: Location?): android.app.Notification {
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists changes nothing, so this can run for every
            // notification.
            notificationManager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW))
        }
        // Tapping opens the app's launch activity; when the package has none, the notification has
        // no tap action.
        val launchIntent = packageManager.getLaunchIntentForPackage(packageName)
        // Ongoing and alert-once, so the per-fix updates replace the text silently.
        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle(AppUtils.getLocationTitle(this))
            .setContentText(AppUtils.getLocationText(location))
            .setSmallIcon(R.mipmap.ic_launcher_round)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .setContentIntent(launchIntent?.let { PendingIntent.getActivity(this, 0, it, PendingIntent.FLAG_IMMUTABLE) })
            .build()
    }

    inner class LocalBinder : Binder() {
        fun getService(): TrackingGpsService = this@TrackingGpsService
    }

    companion object {
        private const val TAG = "TRK-PRL-527"
        private const val CHANNEL_ID = "de.cyverix.app.tracking"
        private const val NOTIFICATION_ID = 527

        /**
         * Holds the live instance between onCreate and onDestroy.
         */
        @SuppressLint("StaticFieldLeak")
        private var service: TrackingGpsService? = null

        /**
         * True while the live service requests location updates.
         */
        fun isRunning(): Boolean = service?.let { AppUtils.requestingLocationUpdates(it) } ?: false

        @JvmStatic
        fun stopGpsServiceIfRunning(activity: Activity) {
            // Does nothing when no recording runs; otherwise it stops the updates and then stops
            // the service explicitly.
            if (isRunning()) {
                service?.removeLocationUpdates()
                activity.stopService(Intent(activity, TrackingGpsService::class.java))
            }
        }
    }
}

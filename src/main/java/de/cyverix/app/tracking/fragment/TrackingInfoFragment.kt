/*
 * Builds a race information screen from the ordered info sections of the runner's race and keeps
 * it in step with their live split result. The first section fills a fixed header (race clock,
 * countdown or plain value), and each later section is inflated as one row of the race info
 * layout, in list order, and recorded in a key-to-view map. onAttach keeps the activity, onCreate
 * reads the module and race from the arguments, and onCreateView fills the map before subscribeUi
 * starts observing. The observer then rewrites values, header captions and row visibility, relying
 * on row order matching section order. EventBus strings start the race clock or stop the audio
 * service.
 */
package de.cyverix.app.tracking.fragment

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView

import coil.Coil
import coil.request.ImageRequest

import com.google.android.material.button.MaterialButton

import de.cyverix.app.R
import de.cyverix.app.audioexperience.AudioExperienceDialogFragment
import de.cyverix.app.audioexperience.AudioService
import de.cyverix.app.common.AppConstants
import de.cyverix.app.common.AppUtils
import de.cyverix.app.common.dom.Event
import de.cyverix.app.common.dom.I18N
import de.cyverix.app.common.dom.MyRace
import de.cyverix.app.common.dom.SplitResult
import de.cyverix.app.common.dom.SplitResultData
import de.cyverix.app.common.dom.StartConditions
import de.cyverix.app.common.dom.TrackingModule
import de.cyverix.app.common.widget.MikaTextView
import de.cyverix.app.databinding.FragmentTrackingInfoBinding
import de.cyverix.app.databinding.InfoSectionButtonViewBinding
import de.cyverix.app.databinding.InfoSectionDefaultViewBinding
import de.cyverix.app.databinding.InfoSectionImageViewBinding
import de.cyverix.app.databinding.InfoSectionSwitchViewBinding
import de.cyverix.app.databinding.InfoSectionTextViewBinding
import de.cyverix.app.selfie.SelfieActivity
import de.cyverix.app.tracking.TrackingActivity

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.joda.time.DateTime
import org.joda.time.Interval

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale

import org.apache.commons.lang3.StringUtils

/**
 * A fragment representing a list of TrackingInfo Section Items.
 */
class TrackingInfoFragment : TrackingBaseFragment() {

    /**
     * Maps each section key to the view that shows its value. It is rebuilt in every onCreateView
     * and read by the observer. When several sections share a key, only the last view is kept,
     * since later puts overwrite earlier ones.
     */
    private var textViewMap: MutableMap<String?, View>? = null

    /**
     * Assigned in onCreateView. cleanUp and the EventBus handler use it, so they must not run
     * before the view has been created.
     */
    lateinit var binding : FragmentTrackingInfoBinding

    /**
     * Turns a speed in meters per hour into km/h with two decimals. Locale.US makes the decimal
     * mark always a point. Null or exactly zero gives "-". For example, 12500.0 becomes "12.50".
     */
    private fun calculateEstimatedMeters(estimatedMetersH: Double?): String {
        var result = "-"
        if ((estimatedMetersH != null) && (estimatedMetersH != 0.0)) {
            val estimatedKmH = estimatedMetersH / 1000
            result = String.format(Locale.US, "%.2f", estimatedKmH)
        }
        return result
    }

    /**
     * Works like calculateEstimatedMeters but also divides by 1.609344 to get miles per hour. For
     * example, 16093.44 m/h gives "10.00". Null or zero gives "-".
     */
    private fun calculateEstimatedMiles(estimatedMetersH: Double?): String {
        var result = "-"
        if ((estimatedMetersH != null) && (estimatedMetersH != 0.0)) {
            val estimatedKmH = (estimatedMetersH / 1000) / 1.609344
            result = String.format(Locale.US, "%.2f", estimatedKmH)
        }
        return result
    }

    /**
     * Builds a large value text view, at most two lines, padded 16 dp on the sides and 8 dp on
     * top. Its text color comes from the module, with a gray literal passed as fallback.
     */
    private fun createContentView(): TextView  {

        val view = MikaTextView(trackingActivity)
        view.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        view.setTextColor(module.getColor(13, (0xff87888a).toInt()))
        view.textSize = 32.0f
        view.maxLines = 2
        view.setPadding(AppUtils.convertDpToPixel(16), AppUtils.convertDpToPixel(8), AppUtils.convertDpToPixel(16), AppUtils.convertDpToPixel(0))
        return view
    }

    /**
     * Builds a 1 dp high gray line that spans the width, with 16 dp margins left and right.
     */
    private fun createDividerView(): View  {

        val view = View(trackingActivity)
        view.setBackgroundColor(AppUtils.convertCSSToAndroidColor("#aaaaaa", 1))
        val hpx = AppUtils.convertDpToPixel(1)
        val params  = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, hpx)
        val px4: Int = AppUtils.convertDpToPixel(16)
        params.setMargins(px4, 0, px4, 0)
        view.layoutParams = params
        return view
    }

    /**
     * Builds a bold caption view for the given text, padded 16 dp on the sides and 8 dp below.
     */
    private fun createLabelView(caption: String): TextView  {

        val view = MikaTextView(trackingActivity)
        view.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        view.setPadding(AppUtils.convertDpToPixel(16), AppUtils.convertDpToPixel(0), AppUtils.convertDpToPixel(16), AppUtils.convertDpToPixel(8))
        view.setTypeface(view.typeface, Typeface.BOLD)
        view.setTextColor(module.getColor(14, Color.WHITE))
        view.text = caption
        return view
    }

    /**
     * Builds a filler with layout weight 1 and a minimum height of 50 dp. onCreateView appends it
     * after the last section row.
     */
    private fun createSpace(): Space  {

        val view = Space(trackingActivity)

        view.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f)
        view.minimumHeight = AppUtils.convertDpToPixel(50)

        return view
    }

    /**
     * Receives plain string messages posted on the default EventBus while the fragment is
     * registered, compared case-insensitively. "_onNetStart" starts the race clock counter and
     * "_stopAudioExperience" stops AudioService. Any other string is ignored.
     */
    @Subscribe
    fun onMessageEvent(message: String) {

        if (StringUtils.equalsIgnoreCase(message, "_onNetStart")) {
            binding.trackingRaceTimeTextView.startCounter()
        }
        if (StringUtils.equalsIgnoreCase(message, "_stopAudioExperience")) {
            trackingActivity.stopService(Intent(trackingActivity, AudioService::class.java))
        }
    }

    /**
     * The cast throws ClassCastException for any host other than TrackingActivity, so the fragment
     * can only live inside that activity.
     */
    override fun onAttach(context: Context) {

        super.onAttach(context)
        trackingActivity = (context as TrackingActivity)
    }

    /**
     * Reads the module and race that newInstance stored. If arguments exist but a value is
     * missing, the !! throws. If there are no arguments at all, both stay unset here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        arguments?.let {
            module = (requireArguments().getSerializable(TrackingActivity.KEY_TRACKING_MODULE_CONFIG) as TrackingModule?)!!
            myRace = (requireArguments().getSerializable(TrackingActivity.KEY_TRACKING_MYRACE_CONFIG) as MyRace?)!!
        }
    }

    /**
     * Builds the whole section layout each time the view is created. The sections list must be
     * non-null and non-empty, because the header always reads its first item.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?
    ): View? {

        binding = FragmentTrackingInfoBinding.inflate(inflater, container, false)

        binding.root.setBackgroundColor(module.getColor(12, Color.LTGRAY))
        binding.trackingInfoLabel0.setTextColor(module.getColor(11, Color.BLACK))
        binding.trackingInfoLabel0.setBackgroundColor(module.getColor(9, (0xfff0f0f0).toInt()))
        binding.trackingInfoContent0.setTextColor(module.getColor(10, Color.WHITE))
        binding.trackingInfoContent0.setBackgroundColor(module.getColor(9, (0xfff0f0f0).toInt()))
        binding.trackingRaceTimeTextView.setTextColor(module.getColor(10, Color.WHITE))
        binding.trackingCountdownTimeTextView.setTextColor(module.getColor(10, Color.WHITE))
        binding.trackingRaceTimeTextView.setBackgroundColor(module.getColor(9, (0xfff0f0f0).toInt()))
        binding.trackingCountdownTimeTextView.setBackgroundColor(module.getColor(9, (0xfff0f0f0).toInt()))

        val items = myRace.infoSections

        // The first caption is looked up as an I18N key, falling back to "***". The countdown or
        // race time branches below, or the observer, may later replace it.
        binding.trackingInfoLabel0.text = trackingActivity.getI18Nstring(items!![0].caption, "***")

        textViewMap = HashMap()
        val item = items[0]
        // Race time header: shows the clock at zero and hides the plain content view. The observer
        // later sets the real time and the caption through AppUtils.initRaceTimeDisplay.
        if ("_raceTime" == item.key) {
            textViewMap!![item.key] = binding.trackingRaceTimeTextView
            binding.trackingRaceTimeTextView.visibility = View.VISIBLE
            binding.trackingRaceTimeTextView.setTime(0)
            binding.trackingRaceTimeTextView.text = "00:00:00"
            binding.trackingInfoContent0.visibility = View.GONE
        } else if (StringUtils.equals(item.key, "_raceCountdown")) {

            // Countdown header: compares the current time with the module's tracking window to
            // pick one of three states. Before trackingBegin it counts down to the start. From the
            // start (or with no start) until trackingEnd it counts down to the end. After the end
            // it shows the race-over text. For example, with begin 10:00 and end 14:00, at 09:30
            // it counts 1800 s down to the start, and at 12:00 it counts 7200 s down to the end.
            // This key is never put into textViewMap.
            val now = DateTime()

            binding.trackingCountdownTimeTextView.visibility = View.VISIBLE
            binding.trackingInfoContent0.visibility = View.GONE

            val startConditions = module.startConditions
            if (startConditions != null) {
                if (startConditions.trackingBegin != null) {
                    val raceScheduledStartTime = DateTime(startConditions.trackingBegin!!)
                    if (now < raceScheduledStartTime) {
                        binding.trackingInfoLabel0.text = trackingActivity.getI18Nstring(I18N.Key.TRACKING_CAPTION_COUNTDOWN_BEFORE)
                        val interval = Interval(now, raceScheduledStartTime)
                        // Milliseconds divided by 1000 gives whole seconds, and the remainder is
                        // dropped. The counter then runs downward from that value. The now < start
                        // guard keeps the Interval start before its end.
                        binding.trackingCountdownTimeTextView.setTime(interval.toDurationMillis() / 1000)
                        binding.trackingCountdownTimeTextView.setIsCountUp(false)
                        binding.trackingCountdownTimeTextView.startCounter()
                    }
                }
                if (startConditions.trackingEnd != null && (startConditions.trackingBegin == null || now >= DateTime(startConditions.trackingBegin!!))) {
                    val raceScheduledEndTime = DateTime(startConditions.trackingEnd!!)
                    if (now < raceScheduledEndTime) {
                        binding.trackingInfoLabel0.text = trackingActivity.getI18Nstring(I18N.Key.TRACKING_CAPTION_COUNTDOWN_DURING)
                        binding.trackingCountdownTimeTextView.visibility = View.VISIBLE
                        val interval = Interval(now, raceScheduledEndTime)
                        binding.trackingCountdownTimeTextView.setTime(interval.toDurationMillis() / 1000)
                        binding.trackingCountdownTimeTextView.setIsCountUp(false)
                        binding.trackingCountdownTimeTextView.startCounter()
                    } else {
                        binding.trackingInfoLabel0.text = trackingActivity.getI18Nstring(I18N.Key.TRACKING_CAPTION_COUNTDOWN_AFTER)
                        binding.trackingInfoContent0.text = trackingActivity.getI18Nstring(I18N.Key.TRACKING_CONTENT_RACEOVER)
                        binding.trackingCountdownTimeTextView.visibility = View.GONE
                        binding.trackingInfoContent0.visibility = View.VISIBLE
                    }
                }
            }
        } else {
            // Any other header key shows its value in trackingInfoContent0. The observer's
            // reflection branch fills it later.
            textViewMap!![item.key] = binding.trackingInfoContent0
        }

        // Each remaining section adds exactly one row to trackingRaceInfoLayout, in list order,
        // with the row type chosen by key. The observer finds rows by position, so every branch
        // here must keep adding one row per section.
        for (item0 in items.drop(1)) {
            if (StringUtils.equals(item0.key, "_button")) {
                val sectionButtonViewBinding = InfoSectionButtonViewBinding.inflate(layoutInflater)
                // Caption, text and buttonText are each looked up as I18N keys with themselves as
                // fallback, so plain text also works. All three must be non-null.
                sectionButtonViewBinding.infoSectionButtonViewTitle.text = trackingActivity.getI18Nstring(item0.caption, item0.caption!!)
                sectionButtonViewBinding.infoSectionButtonViewTitle.setTextColor(module.getColor(13, Color.WHITE))
                sectionButtonViewBinding.infoSectionButtonViewContent.text = trackingActivity.getI18Nstring(item0.text, item0.text!!)
                sectionButtonViewBinding.infoSectionButtonViewContent.setTextColor(module.getColor(14, Color.WHITE))
                sectionButtonViewBinding.infoSectionButtonViewButton.text = trackingActivity.getI18Nstring(item0.buttonText, item0.buttonText!!)
                sectionButtonViewBinding.infoSectionButtonViewButton.setTextColor(module.getColor(13, Color.WHITE))
                sectionButtonViewBinding.infoSectionButtonViewButton.strokeColor = ColorStateList.valueOf(module.getColor(13, Color.WHITE))

                // When button options are present, they override the module stroke and text colors
                // set just above, and also set the background and corner radius.
                val buttonOptions = item0.buttonOptions
                if (buttonOptions != null) {
                    sectionButtonViewBinding.infoSectionButtonViewButton.setBackgroundColor(buttonOptions.getColor(0, Color.WHITE))
                    sectionButtonViewBinding.infoSectionButtonViewButton.strokeColor = ColorStateList.valueOf(buttonOptions.getColor(1, Color.YELLOW))
                    sectionButtonViewBinding.infoSectionButtonViewButton.setTextColor(buttonOptions.getColor(2, Color.YELLOW))
                    sectionButtonViewBinding.infoSectionButtonViewButton.cornerRadius = buttonOptions.cornerRadius
                }

                sectionButtonViewBinding.divider.setBackgroundColor(module.getColor(13, Color.WHITE))

                // The action decides what a tap does. For http and mtapp actions, the observer
                // later replaces this listener with one that fills in the link templates.
                if ("_audioExperience" == item0.action) {
                    sectionButtonViewBinding.infoSectionButtonViewButton.setOnClickListener {
                        // Each tap opens a new audio experience dialog for the current module.
                        // newInstance must return non-null.
                        val df = AudioExperienceDialogFragment.newInstance(module)
                        df!!.show(trackingActivity.supportFragmentManager, "audioexperience_dialog_fragment")
                    }
                } else if ("_photosharing" == item0.action) {
                    sectionButtonViewBinding.infoSectionButtonViewButton.setOnClickListener {
                        // Opens SelfieActivity and passes "selfie" as the module name extra.
                        val intent = Intent(trackingActivity, SelfieActivity::class.java)
                        intent.putExtra(AppConstants.INTENT_KEY_MODULE_NAME, "selfie")
                        startActivity(intent)
                    }
                } else if ("_resultslink" == item0.action) {
                    sectionButtonViewBinding.infoSectionButtonViewButton.setOnClickListener {
                        val appSettings = trackingActivity.settingsStorage
                        // A sharing hash is put into the link only when public visibility is off.
                        // Both meetingId and participantId must be set when the button is tapped.
                        val sharingHash = if (!appSettings.publicVisibility) AppUtils.getSharingHash(trackingActivity.meetingId!!, trackingActivity.participantId!!) else ""
                        // The link is built from the application base URL, meeting id, participant
                        // id and the optional hash.
                        val link = AppUtils.getSharingLink( trackingActivity.mikaApplication.baseURL, trackingActivity.meetingId!!, trackingActivity.participantId!!,
                             sharingHash)
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
                        startActivity(intent)
                    }
                } else {
                    // Fallback for any other action. Actions starting with "_" do nothing. Actions
                    // starting with "mtapp" are I18N keys whose value is the URL. Anything else is
                    // used as the URL itself. The action must be non-null when tapped.
                    sectionButtonViewBinding.infoSectionButtonViewButton.setOnClickListener {
                        if (!item0.action!!.startsWith("_")) {
                            val url = if (item0.action!!.startsWith("mtapp")) trackingActivity.getI18Nstring( item0.action!!) else item0.action
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                            startActivity(intent)
                        }
                    }
                }

                binding.trackingRaceInfoLayout.addView(sectionButtonViewBinding.root)

                textViewMap!![item0.key] = sectionButtonViewBinding.root
            } else if (StringUtils.equals(item0.key, "_image")) {

                val sectionImageViewBinding = InfoSectionImageViewBinding.inflate(layoutInflater)

                // The URL comes from AppUtils.getImageUrl applied to the section's img value.
                // Coil's shared loader loads it asynchronously straight into the image button.
                val imageUrl =  AppUtils.getImageUrl(item0.img)
                val imageButton = sectionImageViewBinding.imageButton
                val imageLoader = Coil.imageLoader(imageButton.context)
                val request = ImageRequest.Builder(imageButton.context)
                    .data(imageUrl)
                    .target(imageButton)
                    .build()
                imageLoader.enqueue(request)

                // Follows the same action rules as the button fallback, but a null or blank action
                // is ignored instead of being dereferenced.
                sectionImageViewBinding.imageButton.setOnClickListener { v: View? ->
                    if (!item0.action.orEmpty().startsWith("_")) {
                        if (StringUtils.isNotBlank(item0.action)) {
                            val url: String = if (item0.action!!.startsWith("mtapp")) trackingActivity.getI18Nstring(item0.action!!) else item0.action!!
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                            startActivity(intent)
                        }
                    }
                }
                binding.trackingRaceInfoLayout.addView(sectionImageViewBinding.root)
                textViewMap!![item0.key] = sectionImageViewBinding.root
            } else if (StringUtils.equals(item0.key, "_text")) {

                val sectionTextViewBinding = InfoSectionTextViewBinding.inflate(layoutInflater)
                // Text sections show only their caption, resolved as an I18N key and passed
                // through AppUtils.formatString. The observer only toggles their visibility.
                sectionTextViewBinding.infoSectionTextViewContent.text = AppUtils.formatString(trackingActivity.getI18Nstring(item0.caption))
                sectionTextViewBinding.infoSectionTextViewContent.setTextColor(module.getColor(14, Color.RED))
                binding.trackingRaceInfoLayout.addView(sectionTextViewBinding.root)
                textViewMap!![item0.key] = sectionTextViewBinding.root
            } else if (StringUtils.equals(item0.key, "_switch")) {

                // Switch rows always show the audio feedback headline and text, whatever the
                // section's caption says. Only the "_audioFeedback" action connects the switch to
                // the activity setting.
                val sectionSwitchViewBinding = InfoSectionSwitchViewBinding.inflate(layoutInflater)
                sectionSwitchViewBinding.infoSectionSwitchViewSwitch.text = trackingActivity.getI18Nstring(I18N.Key.TRACKING_HEADLINE_AUDIOFEEDBACK)
                sectionSwitchViewBinding.infoSectionSwitchViewSwitch.setTextColor(module.getColor(13, Color.WHITE))
                sectionSwitchViewBinding.infoSectionSwitchViewContent.text = trackingActivity.getI18Nstring(I18N.Key.TRACKING_CONTENT_AUDIOFEEDBACK)
                sectionSwitchViewBinding.infoSectionSwitchViewContent.setTextColor(module.getColor(14, Color.LTGRAY))
                sectionSwitchViewBinding.divider.setBackgroundColor(module.getColor(13, Color.WHITE))
                if ("_audioFeedback" == item0.action) {
                    sectionSwitchViewBinding.infoSectionSwitchViewSwitch.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
                        trackingActivity.setAudioFeedbackEnabled(isChecked)
                    }
                    // isChecked is set after the listener is attached. If the stored value differs
                    // from the switch's initial state, the listener fires once and writes the same
                    // value back.
                    sectionSwitchViewBinding.infoSectionSwitchViewSwitch.isChecked = trackingActivity.isAudioFeedbackEnabled
                }
                binding.trackingRaceInfoLayout.addView(sectionSwitchViewBinding.root)
                textViewMap!![item0.key] = sectionSwitchViewBinding.root
            } else {

                // Default rows show a label now and a value that the observer fills in later by
                // key.
                val sectionDefaultViewBinding = InfoSectionDefaultViewBinding.inflate(layoutInflater)
                sectionDefaultViewBinding.infoSectionDefaultViewContent.setTextColor(module.getColor(13, Color.WHITE))
                sectionDefaultViewBinding.infoSectionDefaultViewLabel.setTextColor(module.getColor(14, Color.LTGRAY))
                // A comma-separated caption holds a metric key and an imperial key. "a,b" shows a
                // with metric units enabled and b otherwise, and any parts after the second are
                // ignored. A caption without a comma is used whole as the key.
                val caption: List<String?> = item0.caption!!.split(",")
                val label: String = if (caption.size > 1) {
                    if (trackingActivity.isHasMetricUnitsEnabled()) {
                        trackingActivity.getI18Nstring(caption[0], "***")
                    } else {
                        trackingActivity.getI18Nstring(caption[1], "***")
                    }
                } else {
                    trackingActivity.getI18Nstring(item0.caption, "***")
                }
                sectionDefaultViewBinding.infoSectionDefaultViewLabel.text = label
                binding.trackingRaceInfoLayout.addView(sectionDefaultViewBinding.root)
                textViewMap!![item0.key] = sectionDefaultViewBinding.root
            }
        }
        // The spacer is the last child and has no section, so the observer's position-based
        // lookups never reach it.
        binding.trackingRaceInfoLayout.addView(createSpace())

        // Observing starts only after textViewMap and all rows exist, because the observer reads
        // both on every result.
        subscribeUi()

        // The isRegistered check stops a recreated view from registering twice, which EventBus
        // rejects with an exception. Unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)

        return binding.root
    }

    /**
     * Runs on each new split result for the logged-in runner and ignores null results. Every
     * section is walked in list order. A section applies when its raceStatus is blank or contains
     * the first character of the result's status. For example, raceStatus "RF" applies to status
     * "F" but not to "S". Applicable sections get their value refreshed or their row shown, and
     * the others have their row hidden.
     */
    private fun subscribeUi() {

        viewModel.loggedInSplitResultData.observe(viewLifecycleOwner) { loggedInSplitResultQuery: SplitResultData? ->
            if (loggedInSplitResultQuery != null) {
                val infoSectionsList = myRace.infoSections
                // the first section is shown in the header, so section n is child n - 1 of the race info layout
                var n = 0

                // Whenever a section has a non-blank raceStatus, the result's status must be
                // non-null and non-empty.
                for (section in infoSectionsList!!) {
                    if (StringUtils.isBlank(section.raceStatus) ||
                        section.raceStatus!!.indexOf(loggedInSplitResultQuery.status!!.toCharArray()[0]) >= 0) {
                        // This is null for the countdown header and for keys missing from the map.
                        // Branches below that dereference it need a mapped key.
                        val view = textViewMap!![section.key]
                        if ("_raceTime" == section.key) {
                            // The runner's event is looked up by the result's eventKey in the
                            // meeting config. If found, initRaceTimeDisplay sets the header clock
                            // from the split result and the event definition.
                            val userEvent: Event? = trackingActivity.meetingConfig!!.global!!.events!![loggedInSplitResultQuery.eventKey]
                            if (userEvent != null) {
                                val simpleResult: SplitResult = loggedInSplitResultQuery.toSplitResult()
                                AppUtils.initRaceTimeDisplay(simpleResult,
                                    binding.trackingRaceTimeTextView,
                                    userEvent.eventDefinition, true, trackingActivity)
                            }
                            // Status "F" switches the header caption to the finish time text. Any
                            // other status uses the race time caption.
                            if (StringUtils.equals(loggedInSplitResultQuery.status, "F")) {
                                binding.trackingInfoLabel0.text = trackingActivity.getI18Nstring(I18N.Key.TRACKING_CAPTION_FINISHTIME)
                            } else {
                                binding.trackingInfoLabel0.text = trackingActivity.getI18Nstring(I18N.Key.TRACKING_CAPTION_RACETIME)
                            }
                        } else if ("_lastspotted" == section.key) {
                            // Shows the name of the last timed split, or "-" before any split has
                            // been timed.
                            var lastSplit: String? = "-"
                            val split =  loggedInSplitResultQuery.lastTimedSplit
                            if (split != null) {
                                lastSplit = split.name
                            }
                            view!!.findViewById<TextView>(R.id.infoSectionDefaultViewContent).text = lastSplit

                        } else if ("_speed" == section.key) {
                            // The speed text is the two-decimal value plus a localized unit
                            // suffix, or a bare "-" when the speed is missing or zero.
                            var speed = "-"
                            if (trackingActivity.isHasMetricUnitsEnabled) {
                                speed = calculateEstimatedMeters(loggedInSplitResultQuery.estimatedMetersH)
                                if (!StringUtils.equalsIgnoreCase(speed, "-")) {
                                    speed = speed + " " + trackingActivity.getI18Nstring(I18N.Key.TRACKING_CAPTION_KM_H)
                                }
                            } else {
                                speed = calculateEstimatedMiles(loggedInSplitResultQuery.estimatedMetersH)
                                if (!StringUtils.equalsIgnoreCase(speed, "-")) {
                                    speed = speed + " " + trackingActivity.getI18Nstring(I18N.Key.TRACKING_CAPTION_MILES_H)
                                }
                            }
                            view!!.findViewById<TextView>(R.id.infoSectionDefaultViewContent).text = speed
                        } else if ("_distance" == section.key) {
                            // Distance is truncated, not rounded, to one decimal. For example,
                            // 5.68 km shows "5.6 km", and 10 km in miles is 6.2137…, shown as "6.2
                            // mi". estimatedKm must be non-null.
                            val estimatedKm = loggedInSplitResultQuery.estimatedKm
                            var distance: String
                            if (trackingActivity.isHasMetricUnitsEnabled) {
                                val bd = BigDecimal.valueOf(estimatedKm!!).setScale(1, RoundingMode.DOWN)
                                distance = bd.toString() + " km"
                            } else {
                                val estimatedMiles = estimatedKm!! / 1.609344
                                val bd = BigDecimal.valueOf(estimatedMiles).setScale(1, RoundingMode.DOWN)
                                distance = bd.toString() + " mi"
                            }
                            view!!.findViewById<TextView>(R.id.infoSectionDefaultViewContent).text = distance
                        } else if ("_text" == section.key) {
                            // The row is shown again because an earlier result with a different
                            // status may have hidden it.
                            if (binding.trackingInfoLayout.getChildAt(n - 1) != null) {
                                binding.trackingRaceInfoLayout.getChildAt(n - 1).visibility = View.VISIBLE
                            }
                        } else if ("_button" == section.key) {
                            if (binding.trackingInfoLayout.getChildAt(n - 1) != null) {
                                // For http and mtapp actions, the tap listener set in onCreateView
                                // is replaced on every result, so the link always carries the
                                // latest result values. Other actions keep their original
                                // listener.
                                if (section.action!!.startsWith("http") || section.action!!.startsWith("mtapp")) {
                                    view!!.findViewById<MaterialButton>(R.id.infoSectionButtonViewButton).setOnClickListener { v: View? ->
                                        var url = section.action
                                        if (StringUtils.isNotBlank(url)) {
                                            if (url!!.startsWith("mtapp")) {
                                                url = trackingActivity.getI18Nstring(section.action!!)
                                            }
                                            // fill the link's placeholders with values of the current result
                                            val values = section.linkTemplates.map {
                                                // Each template is resolved against the current
                                                // result with an empty default. The values keep
                                                // template order, and with no templates the URL is
                                                // opened as it stands.
                                                AppUtils.extractValueByReflection(it, loggedInSplitResultQuery, "")
                                            }.toTypedArray()
                                            val link = if (values.isNotEmpty()) AppUtils.formatString(url, *values) else url
                                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
                                            startActivity(intent)
                                        }
                                    }
                                }
                                binding.trackingRaceInfoLayout.getChildAt(n - 1).visibility = View.VISIBLE
                            }
                        } else if ("_image" == section.key) {
                            // As for text rows, the image row is made visible again whenever the
                            // section applies.
                            if (binding.trackingInfoLayout.getChildAt(n - 1) != null) {
                                binding.trackingRaceInfoLayout.getChildAt(n - 1).visibility = View.VISIBLE
                            }
                        } else if ("_raceCountdown" == section.key) {
                            // Countdown refresh: start and end come from the module's start
                            // conditions where set, and otherwise from the result's scheduled
                            // times. The three checks run in this order, so when now is before
                            // both start and end, the start countdown, written second, wins. For
                            // example, with start 10:00, end 14:00 and now 09:00, the end check
                            // sets 18000 s and the start check then overwrites it with 3600 s.
                            // After the end, only the race-over text is left.
                            val now = DateTime()
                            val startConditions: StartConditions? = module.startConditions
                            var raceScheduledStartTime = DateTime(startConditions?.trackingBegin ?: loggedInSplitResultQuery.raceScheduledStartDateTime)
                            var raceScheduledEndTime: DateTime = DateTime(startConditions?.trackingEnd ?: loggedInSplitResultQuery.raceScheduledEndDateTime)
                            if (now < raceScheduledEndTime) {
                                binding.trackingInfoLabel0.text = trackingActivity
                                    .getI18Nstring(I18N.Key.TRACKING_CAPTION_COUNTDOWN_DURING)
                                val interval =
                                    Interval(now, raceScheduledEndTime)
                                binding.trackingCountdownTimeTextView.setTime(
                                    interval.toDurationMillis() / 1000
                                )
                                binding.trackingCountdownTimeTextView.setIsCountUp(false)
                                binding.trackingCountdownTimeTextView.startCounter()
                            }
                            if (now < raceScheduledStartTime) {
                                binding.trackingInfoLabel0.text = trackingActivity
                                    .getI18Nstring(I18N.Key.TRACKING_CAPTION_COUNTDOWN_BEFORE)
                                val interval =
                                    Interval(now, raceScheduledStartTime)
                                binding.trackingCountdownTimeTextView.setTime(
                                    interval.toDurationMillis() / 1000
                                )
                                binding.trackingCountdownTimeTextView.setIsCountUp(false)
                                binding.trackingCountdownTimeTextView.startCounter()

                            }
                            if (now > raceScheduledEndTime) {
                                binding.trackingInfoLabel0.text = trackingActivity.getI18Nstring(I18N.Key.TRACKING_CAPTION_COUNTDOWN_AFTER)
                                binding.trackingInfoContent0.text = trackingActivity.getI18Nstring(I18N.Key.TRACKING_CONTENT_RACEOVER)
                                binding.trackingCountdownTimeTextView.visibility = View.GONE
                                binding.trackingInfoContent0.visibility = View.VISIBLE
                            } else {
                                binding.trackingCountdownTimeTextView.visibility = View.VISIBLE
                            }

                            if (binding.trackingInfoLayout.getChildAt(n - 1) != null) {
                                binding.trackingRaceInfoLayout.getChildAt(n - 1).visibility = View.VISIBLE
                            }

                        } else if ("_switch" == section.key) {
                            // Switch rows have no live value, so a matching status only makes them
                            // visible again.
                            if (binding.trackingInfoLayout.getChildAt(n - 1) != null) {
                                binding.trackingRaceInfoLayout.getChildAt(n - 1).visibility = View.VISIBLE
                            }
                        } else if ("_pace" == section.key) {
                            // Pace is derived from speed. A missing speed leaves the text
                            // unchanged, and a zero, infinite or NaN speed shows "-".
                            if (loggedInSplitResultQuery.estimatedMetersH != null) {
                                val estimatedMetersH = loggedInSplitResultQuery.estimatedMetersH!!.toDouble()
                                if (estimatedMetersH.isInfinite() || estimatedMetersH.isNaN() || estimatedMetersH.equals(0.0)) {
                                    view!!.findViewById<TextView>(R.id.infoSectionDefaultViewContent).text = "-"
                                } else {
                                    if (trackingActivity.isHasMetricUnitsEnabled) {
                                        // Minutes per km is 60000 divided by meters per hour. It
                                        // is rounded half-up to a tenth of a minute and then
                                        // turned into seconds, so the pace moves in 6 s steps. For
                                        // example, 11000 m/h gives 5.4545 min, rounded to 5.5,
                                        // shown as 330 s.
                                        var pace = BigDecimal(1.0 / estimatedMetersH * 60000
                                        ).setScale(1, RoundingMode.HALF_UP)
                                        pace = pace.multiply(BigDecimal(60))
                                        val paceSec = pace.toLong()
                                        view!!.findViewById<TextView>(R.id.infoSectionDefaultViewContent).text =
                                            AppUtils.convertSecondsToTimeString(paceSec) +" " +
                                                    trackingActivity.getI18Nstring(I18N.Key.TRACKING_CAPTION_MINKM)
                                    } else {
                                        // Speed is converted to miles per hour first, then minutes
                                        // per mile is 60 divided by that, rounded the same way.
                                        // For example, 16093.44 m/h is 10 mph, giving 6.0 min,
                                        // shown as 360 s.
                                        val estimatedMilesH = estimatedMetersH / 1000.0 / 1.609344
                                        var pace =
                                            BigDecimal(1.0 / estimatedMilesH * 60).setScale(1, RoundingMode.HALF_UP)
                                        pace = pace.multiply(BigDecimal(60))
                                        val paceSec = pace.toLong()
                                        view!!.findViewById<TextView>(R.id.infoSectionDefaultViewContent).text =
                                            AppUtils.convertSecondsToTimeString(paceSec) +" " +
                                                    trackingActivity.getI18Nstring(I18N.Key.TRACKING_CAPTION_MINMILE)
                                    }
                                }
                            }
                        } else {
                            // Any other key is read by reflection from the result, with "-" as
                            // default. Default rows take the value in their content view. The
                            // header's plain content view has no such child, so it is treated as
                            // the TextView itself.
                            if (view!!.findViewById<View?>(R.id.infoSectionDefaultViewContent) != null) {
                                view.findViewById<TextView>(R.id.infoSectionDefaultViewContent).text = AppUtils.extractValueByReflection(section.key, loggedInSplitResultQuery, "-")
                            } else {
                                (view as TextView).text = AppUtils.extractValueByReflection(section.key, loggedInSplitResultQuery, "-")
                            }
                        }
                    } else {
                        // Rows of sections that do not apply are hidden. For the first section n -
                        // 1 is -1, getChildAt returns null, and the header is left as it is.
                        if (binding.trackingRaceInfoLayout.getChildAt(n - 1) != null) {
                            binding.trackingRaceInfoLayout.getChildAt(n - 1).visibility = View.GONE
                        }
                    }
                    n++
                }
            }
        }
    }

    /**
     * Unregisters only when the fragment itself is destroyed, not when only its view is, which
     * pairs with the guarded register in onCreateView.
     */
    override fun onDestroy() {

        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Stops the race time counter started by "_onNetStart" or set up by the observer.
     */
    override fun cleanUp() {
        binding.trackingRaceTimeTextView.stopCounter()
    }

    companion object {

        /**
         * Stores the module and race as Serializable arguments under the keys onCreate reads, so
         * they are restored when the system recreates the fragment.
         */
        @JvmStatic
        fun newInstance(module: TrackingModule, myRace: MyRace
        ) : TrackingInfoFragment {

            val fragment = TrackingInfoFragment()
            val bundle = Bundle()
            bundle.putSerializable(TrackingActivity.KEY_TRACKING_MODULE_CONFIG, module)
            bundle.putSerializable(TrackingActivity.KEY_TRACKING_MYRACE_CONFIG, myRace)
            fragment.arguments = bundle
            return fragment
        }
    }
}

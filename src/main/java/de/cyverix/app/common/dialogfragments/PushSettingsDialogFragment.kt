/*
 * Builds a dialog that lists one meeting's push topics as checkable rows and stores the user's
 * changes. onCreateView resolves the meeting, its config and its colors, then addRows creates one
 * Row for the favorites switch and one per stored news topic. Each Row keeps the stored state
 * (active) beside the pending choice (chosen). apply acts only on rows whose choice differs, sends
 * subscribe or unsubscribe intents to the activity's handler, updates the meeting storage flags
 * and posts the active count to the shared view model. Both buttons call apply, and the confirm
 * button also dismisses.
 */
package de.cyverix.app.common.dialogfragments

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import com.squareup.picasso.Picasso
import de.cyverix.app.common.AppUtils
import de.cyverix.app.common.BaseActivity
import de.cyverix.app.common.dom.I18N
import de.cyverix.app.common.dom.MeetingConfig
import de.cyverix.app.common.dom.NewsModule
import de.cyverix.app.common.dom.ScreenHome
import de.cyverix.app.databinding.FragmentPushSettingsBinding
import de.cyverix.app.databinding.PushNotificationConfigBinding
import de.cyverix.app.databinding.PushNotificationItemBinding
import de.cyverix.app.push.AWSUtils
import de.cyverix.app.push.MessageTypeEnum
import de.cyverix.app.push.PushNotificationConfigStatusEnum
import de.cyverix.app.push.PushNotificationSetupHandler
import de.cyverix.app.realm.storage.FavoritesStorageRealmImpl
import de.cyverix.app.realm.storage.LoginStorageRealmImpl
import de.cyverix.app.realm.storage.MeetingStorageRealmImpl

/**
 * The push topics of one meeting: the favorites and each news module with push. Tapping a row
 * switches it; apply/confirm subscribes or unsubscribes the changed topics through the push setup
 * handler and publishes the number of active topics to the activity's PushSettingViewModel.
 */
class PushSettingsDialogFragment : DialogFragment() {

    /**
     * Scoped to the activity rather than the dialog, so the count set in apply stays after the
     * dialog closes and reaches anything else in that activity that obtains this view model.
     */
    private val viewModel: PushSettingViewModel by activityViewModels()

    /**
     * Set first in onCreateView; every helper reads storage, the realm and i18n through it, so
     * none of them may run before that.
     */
    private lateinit var host: BaseActivity
    /**
     * The argument when one is given, otherwise the app's current meeting; it scopes every storage
     * call and is the suffix removed from news topic names.
     */
    private lateinit var meetingId: String
    private lateinit var meetingStorage: MeetingStorageRealmImpl
    /**
     * Null when the dialog is for a meeting other than the current one; news captions then fall
     * back to the module name, and participant push counts as off.
     */
    private var meetingConfig: MeetingConfig? = null
    /**
     * Source of every color; when it is null, color() returns the default of each call.
     */
    private var screenHome: ScreenHome? = null
    /**
     * Filled once by addRows in display order; apply walks it and counts from it.
     */
    private val rows = ArrayList<Row>()

    /**
     * active is the state as last stored or applied, and chosen is what the checkmark shows. A row
     * counts as changed only while the two differ, and apply sets active to chosen once the change
     * is sent. topicName is null for the favorites row.
     */
    private class Row(val type: MessageTypeEnum, val topicName: String?, var active: Boolean,
                      val binding: PushNotificationItemBinding) {
        // Starts equal to active, so a freshly built dialog has no pending changes.
        var chosen = active
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        host = requireActivity() as BaseActivity
        val app = host.mikaApplication
        // A missing arguments bundle, or one without the key, falls back to the current meeting.
        meetingId = arguments?.getString(ARG_MEETING_ID) ?: app.getMeetingId()
        meetingStorage = MeetingStorageRealmImpl(host.mainThreadRealm, meetingId)
        // The app holds the config of the current meeting only.
        meetingConfig = if (meetingId == app.getMeetingId()) app.getMeetingConfig(meetingId) else null
        // The meeting's own home-screen colors win and the global config is the fallback; when
        // both are null, every color uses its default.
        screenHome = meetingConfig?.global?.screenHome ?: host.globalConfig?.screenHome

        val binding = FragmentPushSettingsBinding.inflate(inflater, container, false)
        binding.title.text = text(I18N.Key.SCREENSETTINGS_HEADLINE_PUSH_NOTIFICATIONS)
        // A meeting without a title text gets an empty subtitle.
        binding.subTitle.text = meetingStorage.load().titleText ?: ""
        binding.root.setBackgroundColor(color(ScreenHome.COLOR_PUSH_SETTINGS_BACKGROUND, Color.WHITE))
        binding.title.setTextColor(color(ScreenHome.COLOR_PUSH_SETTINGS_FONT_PRIMARY, Color.BLACK))
        binding.subTitle.setTextColor(color(ScreenHome.COLOR_PUSH_SETTINGS_FONT_SECONDARY, Color.DKGRAY))
        binding.confirmButton.setBackgroundColor(color(ScreenHome.COLOR_PUSH_SETTINGS_BUTTON_BACKGROUND, Color.LTGRAY))
        binding.confirmButton.setTextColor(color(ScreenHome.COLOR_PUSH_SETTINGS_BUTTON_TEXT, Color.BLACK))
        // Changes go out before the dialog closes; closing it any other way sends nothing, because
        // chosen states are read only in apply.
        binding.confirmButton.setOnClickListener {
            apply()
            dismiss()
        }

        // The notification list goes inside midLayout, with its own title and subtitle hidden so
        // that only the dialog's header titles show.
        val configBinding = PushNotificationConfigBinding.inflate(inflater, binding.midLayout)
        configBinding.title.visibility = View.GONE
        configBinding.subTitle.visibility = View.GONE
        // Stores the changes but leaves the dialog open; later taps are compared against the new
        // active states.
        configBinding.applyButton.setOnClickListener { apply() }
        addRows(inflater, configBinding.notificationItemBox)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Full screen width, with the height following the content.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * The same topics SettingsActivity counts: favorites when the server allows them, and every
     * stored news config of the meeting.
     */
    private fun addRows(inflater: LayoutInflater, box: ViewGroup) {
        // The favorites row appears only when the meeting allows it. It starts checked only when
        // the stored flag is true, so a null flag shows it unchecked.
        if (meetingStorage.isPushNotificationsFavoritesEnabled()) {
            addRow(inflater, box, MessageTypeEnum.favorite, null, meetingStorage.isPushNotificationsFavoritesInUse() == true,
                    text(I18N.Key.GENERAL_MESSAGE_HEADLINE_USE_PUSH_FAVORITES),
                    text(I18N.Key.GENERAL_MESSAGE_CONTENT_USE_PUSH_FAVORITES))
        }
        // One row per stored news config, in the order storage returns them; configs without a
        // topic name are skipped, so there can be fewer rows than configs.
        for (config in host.pushNotificationConfigStorage.findByMeetingIdAndType(meetingId, MessageTypeEnum.news)) {
            val topicName = config.topicName ?: continue
            addRow(inflater, box, MessageTypeEnum.news, topicName, config.hasEnabledState(),
                    newsCaption(topicName), text(I18N.Key.GENERAL_MESSAGE_HEADLINE_USE_PUSH_NEWS))
        }
    }

    private fun addRow(inflater: LayoutInflater, box: ViewGroup, type: MessageTypeEnum, topicName: String?,
                       active: Boolean, title: String, subtitle: String) {
        // Passing true attaches the item to box at once, so rows appear in the order they are
        // added.
        val itemBinding = PushNotificationItemBinding.inflate(inflater, box, true)
        val row = Row(type, topicName, active, itemBinding)
        itemBinding.pushNotificationItemTitle.text = title
        itemBinding.pushNotificationItemSubtitle.text = subtitle
        itemBinding.root.setBackgroundColor(color(ScreenHome.COLOR_PUSH_SETTINGS_ITEM_BACKGROUND, Color.WHITE))
        itemBinding.pushNotificationItemTitle.setTextColor(color(ScreenHome.COLOR_PUSH_SETTINGS_FONT_PRIMARY, Color.BLACK))
        itemBinding.pushNotificationItemSubtitle.setTextColor(color(ScreenHome.COLOR_PUSH_SETTINGS_FONT_SECONDARY, Color.DKGRAY))
        // Looked up for each row. A blank or missing image URL uses the platform checkbox
        // drawable; otherwise Picasso loads the image into the view asynchronously.
        val checkmark = AppUtils.getImageUrl(host.globalConfig?.screenSettings?.assets?.imgCheckmark)
        if (checkmark.isNullOrBlank()) {
            itemBinding.pushNotificationActiveView.setImageResource(android.R.drawable.checkbox_on_background)
        } else {
            Picasso.with(host).load(checkmark).into(itemBinding.pushNotificationActiveView)
        }
        // A tap only flips the pending choice and the checkmark; nothing is stored until apply
        // runs.
        itemBinding.root.setOnClickListener {
            row.chosen = !row.chosen
            showState(row)
        }
        showState(row)
        rows.add(row)
    }

    private fun showState(row: Row) {
        // INVISIBLE rather than GONE keeps the checkmark's space, so the row layout is the same in
        // both states.
        row.binding.pushNotificationActiveView.visibility = if (row.chosen) View.VISIBLE else View.INVISIBLE
    }

    /**
     * News topics end in "-news-<module>-<meeting>"; the module's caption names the row.
     */
    private fun newsCaption(topicName: String): String {
        // Example: topic "x-news-results-m1" with meetingId "m1" becomes "results-m1" and then
        // "results". Without "-news-", substringAfter returns the whole name, and only the meeting
        // suffix is removed.
        val moduleName = topicName.substringAfter("-news-").removeSuffix("-$meetingId")
        // A null config, an unknown name or a module of another type all give null, and the module
        // name itself is used instead of a caption.
        val module = meetingConfig?.getModuleByName(moduleName) as? NewsModule
        return host.mikaApplication.getI18NstringForMeetingId(meetingId, module?.captionTile ?: moduleName, moduleName)
    }

    private fun apply() {
        val handler = host.pushNotificationSetupHandler
        for (row in rows) {
            // Unchanged rows send nothing, so tapping a row twice before apply has no effect.
            if (row.chosen == row.active) {
                continue
            }
            if (row.type == MessageTypeEnum.favorite) {
                // The favorites flag is stored before any subscription call is made.
                meetingStorage.setPushNotificationsFavoritesInUse(row.chosen)
                if (row.chosen) {
                    // Turning favorites on subscribes the topics built from the current favorites
                    // list, not from stored configs.
                    favoriteTopics().forEach { handler.setup(PushNotificationSetupHandler.Setup.SUBSCRIPTION, intent(it, MessageTypeEnum.favorite)) }
                } else {
                    // Turning favorites off unsubscribes each stored favorite config of this
                    // meeting that has a topic name, which can include topics favoriteTopics would
                    // not produce now.
                    host.pushNotificationConfigStorage.findByMeetingIdAndType(meetingId, MessageTypeEnum.favorite)
                            .mapNotNull { it.topicName }
                            .forEach { handler.setup(PushNotificationSetupHandler.Setup.DESUBSCRIPTION, intent(it, MessageTypeEnum.favorite)) }
                }
            } else {
                // The pending state is stored at once, so the counts read it before the handler's
                // thread has synced the topic.
                host.pushNotificationConfigStorage.setStatus(row.topicName, if (row.chosen)
                    PushNotificationConfigStatusEnum.EnabledPending else PushNotificationConfigStatusEnum.DisabledPending)
                // The non-null assertion holds because only news rows reach this branch, and
                // addRows gave each of them a topic name.
                handler.setup(if (row.chosen) PushNotificationSetupHandler.Setup.SUBSCRIPTION else PushNotificationSetupHandler.Setup.DESUBSCRIPTION,
                        intent(row.topicName!!, MessageTypeEnum.news))
            }
            // Marks the change as sent, so the next apply and the count below treat this state as
            // the baseline.
            row.active = row.chosen
        }
        // Recomputed from all rows, not only the changed ones. Example: with two news rows, one
        // turned off and one still on, the news flag stays true.
        meetingStorage.setPushNotificationsNewsInUse(rows.any { it.type == MessageTypeEnum.news && it.active })
        // Set on every apply, even when no row changed.
        meetingStorage.setPushNotificationsConfigApplied(true)
        // The favorites row counts as one topic however many favorites it subscribes. Example:
        // favorites on plus two of three news rows gives 3.
        viewModel.setNumberOfActivesItems(meetingId, rows.count { it.active })
    }

    /**
     * A topic per favorite; the user's own participant gets the participant topic when the meeting
     * has participant push, as at login.
     */
    private fun favoriteTopics(): List<String> {
        val realm = host.mainThreadRealm
        // Null when there is no login for this meeting; then no participant topic is added at the
        // end.
        val myParticipantId = LoginStorageRealmImpl(realm).getParticipantId(meetingId)
        // False whenever meetingConfig is null, that is, for a meeting other than the current one.
        val participantPush = meetingConfig?.global?.participantPushEnabled == true
        val topics = ArrayList<String>()
        for (favorite in FavoritesStorageRealmImpl(realm, meetingId).findAll()) {
            // With participant push on, the user's own participant is left out here because the
            // participant topic below covers it.
            if (participantPush && favorite.participantId == myParticipantId) {
                continue
            }
            // A stored topic name wins; otherwise a name is built from the meeting and participant
            // ids.
            topics.add(favorite.pushNotificationTopicName ?: AWSUtils.getTopicNameForFavorite(meetingId, favorite.participantId))
        }
        if (participantPush && myParticipantId != null) {
            topics.add(AWSUtils.getTopicNameForParticipant(meetingId, myParticipantId))
        }
        return topics
    }

    /**
     * A fresh Intent used only to carry arguments to the handler; the enum message type goes in as
     * a Serializable extra.
     */
    private fun intent(topicName: String, type: MessageTypeEnum): Intent {
        val intent = Intent()
        intent.putExtra(PushNotificationSetupHandler.P_TOPIC_NAME, topicName)
        intent.putExtra(PushNotificationSetupHandler.P_MEETING_ID, meetingId)
        intent.putExtra(PushNotificationSetupHandler.P_MESSAGE_TYPE, type)
        return intent
    }

    private fun text(key: I18N.Key): String = host.mikaApplication.getI18NstringForMeetingId(meetingId, key)

    /**
     * Falls back to defaultColor when no screen config is known; a known config handles indexes it
     * lacks through its own getColor.
     */
    private fun color(index: Int, defaultColor: Int): Int = screenHome?.getColor(index, defaultColor) ?: defaultColor

    companion object {
        /**
         * Bundle key for the meeting id, written by newInstance(meetingId) and read back in
         * onCreateView.
         */
        private const val ARG_MEETING_ID = "meetingId"

        /** For the current meeting. */
        fun newInstance(): DialogFragment = PushSettingsDialogFragment()

        /**
         * The id travels in the fragment arguments, so it is still there when the system recreates
         * the fragment.
         */
        fun newInstance(meetingId: String): DialogFragment {
            val fragment = PushSettingsDialogFragment()
            val args = Bundle()
            args.putString(ARG_MEETING_ID, meetingId)
            fragment.arguments = args
            return fragment
        }
    }
}

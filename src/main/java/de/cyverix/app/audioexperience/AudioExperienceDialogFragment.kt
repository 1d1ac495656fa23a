/*
 * A dialog that reads its TrackingModule from the fragment arguments and uses the host meeting
 * activity for i18n strings and the stored setting. A view model counts the audio files already on
 * the device and reports them through numberOfLocalFiles. The fragment's progress bar, counter
 * text and button label all follow that count. The button compares the same count with the number
 * of configured files and either deletes the local copies or starts a download. The first count
 * comes from checkCurrentLocalFiles at the end of onCreateView.
 */
package de.cyverix.app.audioexperience

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels

import de.cyverix.app.common.MeetingBaseActivity
import de.cyverix.app.common.dom.TrackingModule
import de.cyverix.app.databinding.FragmentAudioexperienceSettingsBinding
import de.cyverix.app.tracking.TrackingActivity

/**
 * Switches the audio experience on and off (AppSettings.useAudioExperience) and downloads or
 * deletes the module's audio files in Music/<meetingId>/. Switching off stops the AudioService.
 */
class AudioExperienceDialogFragment : DialogFragment() {

    lateinit var binding: FragmentAudioexperienceSettingsBinding
    /**
     * Set in onCreate from the arguments put there by newInstance. A fragment created without them
     * fails in requireArguments.
     */
    private lateinit var module: TrackingModule
    private lateinit var meetingActivity: MeetingBaseActivity
    /**
     * Scoped to this fragment, so the file count survives configuration changes while the dialog
     * stays open.
     */
    private val viewModel: AudioExperienceDialogViewModel by viewModels()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be a meeting screen (the race dashboard or the tutorial).
        meetingActivity = context as MeetingBaseActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        module = requireArguments().getSerializable(TrackingActivity.KEY_TRACKING_MODULE_CONFIG) as TrackingModule
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAudioexperienceSettingsBinding.inflate(inflater, container, false)
        // A module without content counts as zero files. The bar max is then 0, and 0 local files
        // ≥ 0 counts as complete, so the button reads Delete.
        val files = module.content?.audioExperience ?: emptyList()
        // Both values must be non-null; the !! operators throw otherwise, and view creation stops.
        val musicDir = requireContext().getExternalFilesDir(Environment.DIRECTORY_MUSIC)!!
        val meetingId = meetingActivity.meetingId!!

        binding.title.text = meetingActivity.getI18Nstring("mtapp.tracking.headline_audioexperience", "Audio experience")
        binding.text.text = meetingActivity.getI18Nstring("mtapp.tracking.content_audioexperience", "")
        binding.switchAudioExperience.isChecked = meetingActivity.mikaApplication.getUseAudioExperience()
        // The setting is saved on every toggle. Switching off also stops AudioService; switching
        // on starts nothing here.
        binding.switchAudioExperience.setOnCheckedChangeListener { _, isChecked ->
            meetingActivity.mikaApplication.setUseAudioExperience(isChecked)
            if (!isChecked) {
                requireContext().stopService(Intent(requireContext(), AudioService::class.java))
            }
        }

        binding.downloadBar.max = files.size
        // Example: 3 of 5 files gives progress 3, the text "3 / 5" and the label Download. 5 of 5
        // gives Delete. Every update hides the loading indicator.
        viewModel.numberOfLocalFiles.observe(viewLifecycleOwner) { localFiles ->
            val complete = localFiles.size >= files.size
            binding.downloadBar.progress = localFiles.size
            binding.downloadProgressText.text = "${localFiles.size} / ${files.size}"
            binding.downloadProgressText.visibility = View.VISIBLE
            binding.loadingIndicator.visibility = View.GONE
            binding.downloadButton.text = if (complete)
                meetingActivity.getI18Nstring("mtapp.tracking.delete_audioexperience", "Delete")
            else meetingActivity.getI18Nstring("mtapp.tracking.download_audioexperience", "Download")
        }
        binding.downloadButton.setOnClickListener {
            // Uses the same threshold as the observer. Before the first count arrives, null is
            // read as 0, so with configured files the click starts a download.
            if ((viewModel.numberOfLocalFiles.value?.size ?: 0) >= files.size) {
                viewModel.deleteLocalFiles(musicDir, meetingId)
            } else {
                binding.downloadBar.visibility = View.VISIBLE
                binding.loadingIndicator.visibility = View.VISIBLE
                viewModel.downloadFiles(files, musicDir, meetingId)
            }
        }
        binding.closeButton.setOnClickListener { dismiss() }

        viewModel.checkCurrentLocalFiles(files, musicDir, meetingId)
        return binding.root
    }

    companion object {
        /**
         * Never returns null despite the nullable type; the module travels as a Serializable
         * argument, so it is restored with the fragment.
         */
        fun newInstance(module: TrackingModule): AudioExperienceDialogFragment? {
            return AudioExperienceDialogFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(TrackingActivity.KEY_TRACKING_MODULE_CONFIG, module)
                }
            }
        }
    }
}

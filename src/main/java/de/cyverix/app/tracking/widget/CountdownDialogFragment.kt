/*
 * Shows a bottom sheet with a countdown whose colours and texts come from a Countdown config,
 * translated through the hosting TrackingActivity. newInstance stores the config in the arguments,
 * onAttach captures the activity, onCreate reads the config back, and onCreateView styles the
 * views and starts the timer. Because of that order, timer must be assigned before the view is
 * created. The cancel button posts an event on the default EventBus, stops the timer and closes
 * the sheet.
 */
package de.cyverix.app.tracking.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import de.cyverix.app.common.dom.Countdown
import de.cyverix.app.databinding.FragmentTrackingCountdownBinding
import de.cyverix.app.tracking.TrackingActivity

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import org.greenrobot.eventbus.EventBus

class CountdownDialogFragment : BottomSheetDialogFragment() {

    lateinit var binding: FragmentTrackingCountdownBinding
    private lateinit var countdown: Countdown
    private lateinit var trackingActivity: TrackingActivity
    lateinit var timer: CountDownTimer


    private fun initTheme() {

        // Each colour comes from a numbered slot of the countdown config, with the second argument
        // used as the fallback.
        binding.root.setBackgroundColor(countdown.getColor(0, Color.BLUE))
        binding.countdownText.setTextColor(countdown.getColor(2, Color.WHITE))
        // Turns literal backslash-n sequences in the translated message into real line breaks.
        binding.countdownText.text = trackingActivity.getI18Nstring(countdown.message).replace("\\n", "\n")
        binding.countdownNumber.setTextColor(countdown.getColor(2, Color.WHITE))
        // Set here only from startSeconds.
        binding.countdownNumber.text = countdown.startSeconds.toString()
        binding.cancel.setBackgroundColor(countdown.getColor(3, Color.WHITE))
        binding.cancel.setStrokeColor(ColorStateList.valueOf(countdown.getColor(4, Color.WHITE)))
        binding.cancel.setTextColor(countdown.getColor(5, Color.BLACK))
        binding.cancel.text = trackingActivity.getI18Nstring(countdown.button, "*** CANCEL COUNTDOWN ***")
        binding.cancel.setOnClickListener {
            // Posted as a plain string, so subscribers receive a String event.
            EventBus.getDefault().post("_onCancelCountdown")
            timer.cancel()
            dismiss()
        }
    }

    private fun startCountdown() {
        timer.start()
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if any other context hosts this fragment.
        trackingActivity = context as TrackingActivity
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, countdown stays uninitialized and initTheme throws on first access;
        // newInstance always sets them.
        arguments?.let {
            countdown = it.getSerializable(TrackingActivity.KEY_COUNTDOWN_CONFIG) as Countdown
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentTrackingCountdownBinding.inflate(inflater, container, false)
        initTheme()
        startCountdown()
        return binding.root
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Stores the config as a Serializable under KEY_COUNTDOWN_CONFIG, the key onCreate reads
         * it back from.
         */
        fun newInstance(countdown: Countdown): CountdownDialogFragment {
            return CountdownDialogFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(TrackingActivity.KEY_COUNTDOWN_CONFIG, countdown)
                }
            }
        }
    }
}

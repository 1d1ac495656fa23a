/*
 * Shows a race's recorded split times: the top box holds the latest timed split, and the list
 * below holds the other non-estimated splits with a positive time, newest first. The module and
 * race travel in the argument bundle written by newInstance and are read in onCreate. onCreateView
 * applies module colours, including one for the bottom spacer, and subscribes to the shared view
 * model. Every data update clears and refills the list. It falls back to the activity's no-data
 * view when neither the top box nor the list has anything to show.
 */
package de.cyverix.app.tracking.fragment

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import de.cyverix.app.R
import de.cyverix.app.common.dom.I18N
import de.cyverix.app.common.dom.MyRace
import de.cyverix.app.common.dom.Split
import de.cyverix.app.common.dom.SplitResult
import de.cyverix.app.common.dom.SplitResultData
import de.cyverix.app.common.dom.TrackingModule
import de.cyverix.app.databinding.FragmentTrackingSplitsBinding
import de.cyverix.app.tracking.TrackingActivity
import de.cyverix.app.tracking.widget.TrackingSplitRow

class TrackingSplitsFragment : TrackingBaseFragment() {
    private lateinit var binding: FragmentTrackingSplitsBinding

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be a TrackingActivity, or this cast throws. The activity supplies the
        // translated caption and the no-data view.
        trackingActivity = context as TrackingActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // When arguments exist, a missing module or race makes the !! throw. newInstance
            // always sets both keys.
            module = (requireArguments().getSerializable(TrackingActivity.KEY_TRACKING_MODULE_CONFIG) as TrackingModule?)!!
            myRace = (requireArguments().getSerializable(TrackingActivity.KEY_TRACKING_MYRACE_CONFIG) as MyRace?)!!
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        // The binding must exist before subscribeUi runs, because the observer fills its views.
        binding = FragmentTrackingSplitsBinding.inflate(inflater, container, false)

        // Colours are looked up in the module by index, with a second value passed alongside. The
        // index and value pairs match those in TrackingPredictedFragment.
        binding.root.setBackgroundColor(
                module!!.getColor(12, Color.LTGRAY)
        )
        binding.trackingSplitsBox0.setBackgroundColor(
                module!!.getColor(9, 0xfff0f0f0.toInt())
        )
        binding.trackingSplitsTvLabel0.setTextColor(
                module!!.getColor(10, Color.BLACK)
        )
        binding.trackingSplitsTvContent0.setTextColor(
                module!!.getColor(10, Color.WHITE)
        )
        // The spacer and the list use the same index and value, so both parts of the bottom area
        // get one colour.
        binding.trackingSplitsBottomSpace.setBackgroundColor(
                module!!.getColor(
                        12, Color.parseColor("#C0C0C0FF")
                )
        )
        binding.bottomLinearLayout.setBackgroundColor(
                module!!.getColor(
                        12, Color.parseColor("#C0C0C0FF")
                )
        )

        // The caption text comes from the activity's translation lookup.
        binding.trackingInfoLabel0.setText(trackingActivity.getI18Nstring(I18N.Key.TRACKING_CAPTION_SPLITS))
        binding.trackingInfoLabel0.setTextColor(module!!.getColor(11, Color.BLACK))

        subscribeUi()
        return binding.root
    }

    /**
     * Keeps only splits whose estimated flag is explicitly false, so null is excluded. It skips
     * the top-box split by reference, keeps times above zero and then reverses the order with
     * asReversed, a reversed view of the filtered list. A null argument gives an empty list.
     * Example: recorded S1(100), S2(200), S3(300) with S3 in the top box gives [S2, S1].
     */
    private fun remainingSplits(data: SplitResult?, ignoreSplit: Split?): List<Split> {
        return if (data != null && ignoreSplit != null) {
            data.splits
                    ?.filter { it.estimated != null && it.estimated == false && it !== ignoreSplit }
                    ?.filter { it.time != null && it.time!! > 0 }
                    ?.asReversed()
                    ?: emptyList()
        } else {
            emptyList()
        }
    }

    private fun subscribeUi() {
        // Bound to viewLifecycleOwner, the observer ends with the view and is registered again
        // when onCreateView runs for a new view.
        viewModel.loggedInSplitResultData.observe(
                viewLifecycleOwner, object : Observer<SplitResultData> {
            override fun onChanged(data: SplitResultData?) {
                if (data != null) {
                    val lastTimedSplit = data.lastTimedSplit
                    binding.trackingSplitsTvLabel0.text =
                            if (lastTimedSplit != null) lastTimedSplit.name else ""
                    binding.trackingSplitsTvContent0.text =
                            if (lastTimedSplit != null) lastTimedSplit.timeStr else ""
                    // Clearing rows and any earlier no-data view first keeps each update from
                    // adding to the previous one.
                    binding.bottomLinearLayout.removeAllViews()
                    binding.bottomLayout.findViewById<View>(R.id.tracking_no_data)?.let {
                        binding.bottomLayout.removeView(it)
                    }

                    val remainingSplits = remainingSplits(data.toSplitResult(), lastTimedSplit)
                    // The second and fifth components of Split supply the row's name and time
                    // text.
                    for ((_, name, _, _, timeStr) in remainingSplits) {
                        val row = TrackingSplitRow(context)
                        row.leftPart.setTextColor(module!!.getColor(
                                14, -0x787776)
                        )
                        row.leftPart.text = name
                        row.rightPart.setTextColor(module!!.getColor(
                                13, -0x787776)
                        )
                        row.rightPart.text = timeStr
                        binding.bottomLinearLayout.addView(row)
                    }

                    // Only the first row, which holds the newest remaining split, loses the first
                    // child of its leading LinearLayout.
                    if (remainingSplits.size >= 1) {
                        val view = binding.bottomLinearLayout.getChildAt(0) as TrackingSplitRow
                        val left = (view.getChildAt(0) as LinearLayout)
                        left.removeViewAt(0)
                    }

                    // The no-data view appears only when there is no last timed split and no list
                    // row. The lookup inside keeps a second copy from being added.
                    if (lastTimedSplit == null && remainingSplits.isEmpty()) {
                        if (binding.bottomLayout.findViewById<View>(R.id.tracking_no_data) == null) {
                            val bottomLayoutParams = binding.bottomLayout.layoutParams as ConstraintLayout.LayoutParams
                            bottomLayoutParams.height = 0
                            binding.bottomLayout.layoutParams = bottomLayoutParams
                            binding.bottomLayout.addView(trackingActivity.createNoDateTextView())
                        }
                    } else {
                        // A height of 0 in ConstraintLayout makes the size follow the constraints.
                        // Assigning the params back makes the change take effect on the next
                        // layout pass.
                        val bottomLayoutParams = binding.bottomLayout.layoutParams as ConstraintLayout.LayoutParams
                        bottomLayoutParams.height = 0
                        binding.bottomLayout.layoutParams = bottomLayoutParams
                    }
                }
            }
        })
    }

    companion object {
        @JvmStatic
        fun newInstance(module: TrackingModule, myRace: MyRace): TrackingSplitsFragment {
            val fragment = TrackingSplitsFragment()
            val args = Bundle()
            args.putSerializable(TrackingActivity.KEY_TRACKING_MODULE_CONFIG, module)
            args.putSerializable(TrackingActivity.KEY_TRACKING_MYRACE_CONFIG, myRace)
            fragment.arguments = args
            return fragment
        }
    }
}

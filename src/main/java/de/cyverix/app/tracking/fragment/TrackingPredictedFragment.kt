/*
 * Shows a race's predicted split times: a top box holds the first predicted split's name and time,
 * and a list below holds the other estimated splits that have a positive time. The module and race
 * arrive in the argument bundle built by newInstance and are read in onCreate. onCreateView
 * colours the views from the module and then subscribes to the shared view model's split data.
 * Each update rebuilds the list from scratch. When there is neither a first predicted split nor
 * any list row, the activity's no-data view is shown instead.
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
import de.cyverix.app.databinding.FragmentTrackingPredictedBinding
import de.cyverix.app.tracking.TrackingActivity
import de.cyverix.app.tracking.widget.TrackingSplitRow

class TrackingPredictedFragment : TrackingBaseFragment() {
    private lateinit var binding: FragmentTrackingPredictedBinding

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be a TrackingActivity, or this cast throws. The activity is used later for
        // the translated caption and the no-data view.
        trackingActivity = context as TrackingActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {

            // When arguments exist, both keys must hold values, or the !! throws. newInstance
            // always writes both keys.
            module = (requireArguments().getSerializable(TrackingActivity.KEY_TRACKING_MODULE_CONFIG) as TrackingModule?)!!
            myRace = (requireArguments().getSerializable(TrackingActivity.KEY_TRACKING_MYRACE_CONFIG) as MyRace?)!!
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        // binding is assigned before subscribeUi because the observer writes to its views.
        binding = FragmentTrackingPredictedBinding.inflate(inflater, container, false)

        // All colours come from the module by index, with a second value passed alongside.
        // TrackingSplitsFragment uses the same index and value pairs for the matching views.
        binding.root.setBackgroundColor(module!!.getColor(12, Color.LTGRAY))
        binding.trackingPredictBox0.setBackgroundColor(module!!.getColor(9, 0xfff0f0f0.toInt()))
        binding.trackingPredictTvLabel0.setTextColor(module!!.getColor(10, Color.BLACK))
        binding.trackingPredictTvContent0.setTextColor(module!!.getColor(10, Color.WHITE))
        binding.bottomLinearLayout.setBackgroundColor(module!!.getColor(12, Color.parseColor("#C0C0C0FF")))

        binding.trackingInfoLabel0.text = trackingActivity.getI18Nstring(I18N.Key.TRACKING_CAPTION_PREDICTED)
        binding.trackingInfoLabel0.setTextColor(module!!.getColor(11, Color.BLACK))
        subscribeUi()
        return binding.root
    }

    /**
     * Keeps splits whose estimated flag is true (null counts as not estimated) and drops the split
     * already in the top box, compared by reference rather than by value. It also keeps only times
     * above zero and leaves the original order unchanged. If either argument is null the result is
     * empty, so the list stays empty whenever there is no first predicted split. Example:
     * estimated A(100), B(0), C(200) with A ignored gives [C].
     */
    private fun remainingPredicted(data: SplitResult?, ignoreSplit: Split?): List<Split> {
        return if (ignoreSplit != null && data != null) {
            data.splits
                    ?.filter { it.estimated == true && it !== ignoreSplit }
                    ?.filter { it.time != null && it.time!! > 0 }
                    ?: emptyList()
        } else {
            emptyList()
        }
    }

    private fun subscribeUi() {
        // Observing with viewLifecycleOwner ties the subscription to the view. It stops when the
        // view is destroyed, and a recreated view subscribes again through onCreateView.
        viewModel.loggedInSplitResultData.observe(
                viewLifecycleOwner, object : Observer<SplitResultData> {
            override fun onChanged(data: SplitResultData?) {
                if (data != null) {
                    val firstPredictedSplit = data.firstPredictedSplit
                    binding.trackingPredictTvLabel0.text = if (firstPredictedSplit != null) firstPredictedSplit.name else ""
                    binding.trackingPredictTvContent0.text = if (firstPredictedSplit != null) firstPredictedSplit.timeStr else ""

                    // Old rows and any earlier no-data view are removed first, so repeated updates
                    // do not stack content.
                    binding.bottomLinearLayout.removeAllViews()
                    binding.bottomLayout.findViewById<View>(R.id.tracking_no_data)?.let {
                        binding.bottomLayout.removeView(it)
                    }

                    val remainingSplits = remainingPredicted(data.toSplitResult(), firstPredictedSplit)
                    // The destructuring takes the second and fifth components of Split, used as
                    // the row's label and time text.
                    for ((_, name, _, _, timeStr) in remainingSplits) {
                        val row = TrackingSplitRow(context)
                        row.leftPart.setTextColor(module!!.getColor(14, -0x787776))
                        row.leftPart.text = name
                        row.rightPart.setTextColor(module!!.getColor(13, -0x787776))
                        row.rightPart.text = timeStr
                        binding.bottomLinearLayout.addView(row)
                    }

                    // Only the topmost row loses the first child of its leading LinearLayout;
                    // later rows keep theirs.
                    if (remainingSplits.size >= 1) {
                        val view = binding.bottomLinearLayout.getChildAt(0) as TrackingSplitRow
                        val left = (view.getChildAt(0) as LinearLayout)
                        left.removeViewAt(0)
                    }

                    // The no-data view is added only when neither the top box nor the list has
                    // content, and only if none is already attached.
                    if (firstPredictedSplit == null && remainingSplits.isEmpty()) {
                        if (binding.bottomLayout.findViewById<View>(R.id.tracking_no_data) == null) {
                            val bottomLayoutParams = binding.bottomLayout.layoutParams as ConstraintLayout.LayoutParams
                            bottomLayoutParams.height = 0
                            binding.bottomLayout.addView(trackingActivity.createNoDateTextView())
                        }
                    } else {
                        // Assigning the params back to the view applies the height change on the
                        // next layout pass. A height of 0 in ConstraintLayout lets the constraints
                        // decide the size.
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
        fun newInstance(module: TrackingModule, myRace: MyRace): TrackingPredictedFragment {
            val fragment = TrackingPredictedFragment()
            val args = Bundle()
            args.putSerializable(TrackingActivity.KEY_TRACKING_MODULE_CONFIG, module)
            args.putSerializable(TrackingActivity.KEY_TRACKING_MYRACE_CONFIG, myRace)
            fragment.arguments = args
            return fragment
        }
    }
}

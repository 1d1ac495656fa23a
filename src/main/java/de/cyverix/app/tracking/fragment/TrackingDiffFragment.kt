/*
 * Shows the participant's time differences: the last timed split in a top box and earlier timed
 * splits below it, newest first. newInstance stores the module and race in the arguments, onAttach
 * keeps the host activity and onCreate reads the arguments back. onCreateView colors the views
 * from the module and then subscribes to the view model's split data, so both earlier callbacks
 * must have run. Each update rebuilds the rows, or shows a no-data message when there is nothing
 * timed.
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

import de.cyverix.app.R
import de.cyverix.app.common.dom.I18N
import de.cyverix.app.common.dom.MyRace
import de.cyverix.app.common.dom.Split
import de.cyverix.app.common.dom.SplitResultData
import de.cyverix.app.common.dom.TrackingModule
import de.cyverix.app.databinding.FragmentTrackingDiffBinding
import de.cyverix.app.tracking.TrackingActivity
import de.cyverix.app.tracking.widget.TrackingSplitRow

class TrackingDiffFragment: TrackingBaseFragment() {

    lateinit var binding: FragmentTrackingDiffBinding

    companion object {
        @JvmStatic
        fun newInstance(module: TrackingModule, myRace: MyRace): TrackingDiffFragment {
            val fragment = TrackingDiffFragment()
            val args = Bundle()
            args.putSerializable(TrackingActivity.KEY_TRACKING_MODULE_CONFIG, module)
            args.putSerializable(TrackingActivity.KEY_TRACKING_MYRACE_CONFIG, myRace)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Walks the splits from the end so the latest comes first, keeping timed, non-estimated splits
     * and skipping ignoreSplit by identity. For example, splits A, B, C with C ignored give [B,
     * A]. Any null input gives an empty list.
     */
    private fun remainingSplits(data: SplitResultData?, ignoreSplit: Split?): List<Split> {
        val result = mutableListOf<Split>()
        if (data != null && ignoreSplit != null && data.splits != null) {
            // invert splits to display last split first
            val it = data.splits.listIterator(data.splits.size)
            while (it.hasPrevious()) {
                val split = it.previous()
                if (split.estimated == false &&
                    split !== ignoreSplit &&
                    split.time != null && split.time > 0.0) {
                    result.add(split)
                }
            }
        }
        return result
    }

    private fun subscribeUi() {
        // Observing with viewLifecycleOwner ties the observer to this view, so a recreated view
        // registers a fresh one and the old one is dropped.
        viewModel.loggedInSplitResultData.observe(viewLifecycleOwner, { data ->

            if (data != null) {
                // When this is null, remainingSplits returns nothing, so the no-data branch below
                // is taken.
                val split = data.lastTimedSplit

                // First row
                binding.trackingDiffTvLabel0.text = split?.name ?: ""
                binding.trackingDiffTvContent0.text = split?.diffStr ?: ""

                // evtl available splits
                binding.bottomLinearLayout.removeAllViews()

                // clear message "no data"
                binding.bottomLayout.findViewById<View>(R.id.tracking_no_data)?.let { binding.bottomLayout.removeView(it) }

                // Rows are cleared above before adding, so repeated updates replace rows instead
                // of stacking them.
                val splits = remainingSplits(data, split)
                for (s in splits) {
                    val trackingSplitRow = TrackingSplitRow(this.context)
                    trackingSplitRow.leftPart.setTextColor(module.getColor(14, -0x787776))
                    trackingSplitRow.leftPart.text = s.name
                    trackingSplitRow.rightPart.setTextColor(module.getColor(13, -0x787776))
                    trackingSplitRow.rightPart.text = s.diffStr
                    binding.bottomLinearLayout.addView(trackingSplitRow)
                }

                // The first row holds the most recent remaining split, and the first child of its
                // left part is removed.
                if (splits.size >= 1) {
                    val row = binding.bottomLinearLayout.getChildAt(0) as TrackingSplitRow
                    val leftPart = row.getChildAt(0) as LinearLayout
                    leftPart.removeViewAt(0)
                }

                // The findViewById check keeps a later empty update from adding a second message,
                // and the removal above clears the message once data arrives.
                if ((split == null) && splits.isEmpty()) {
                    if (binding.bottomLayout.findViewById<View>(R.id.tracking_no_data) == null) {
                        // use the available space for a message in the container
                        val params: ConstraintLayout.LayoutParams = binding.bottomLayout.layoutParams as ConstraintLayout.LayoutParams
                        // A height of 0 means match constraints in a ConstraintLayout, so the
                        // bottom area fills the space its constraints allow. The else branch sets
                        // the same value.
                        params.height = 0
                        binding.bottomLayout.layoutParams = params
                        val messageView = trackingActivity.createNoDateTextView()
                        binding.bottomLayout.addView(messageView)
                    }
                }
                else {
                    // reset the height of the bottom layout
                    val params: ConstraintLayout.LayoutParams = binding.bottomLayout.layoutParams as ConstraintLayout.LayoutParams
                    params.height = 0
                    binding.bottomLayout.layoutParams = params
                }
            }
        })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast limits this fragment to TrackingActivity hosts and throws for any other
        // context.
        trackingActivity = context as TrackingActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.also {
            // If the arguments are missing, module and myRace stay uninitialized and onCreateView
            // throws when it reads module.
            module = it.getSerializable(TrackingActivity.KEY_TRACKING_MODULE_CONFIG) as TrackingModule
            myRace = it.getSerializable(TrackingActivity.KEY_TRACKING_MYRACE_CONFIG) as MyRace
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passing false for attachToRoot leaves attaching the view to the fragment manager.
        binding = FragmentTrackingDiffBinding.inflate(inflater, container, false)
        val view: View = binding.root

        // set background color of base layout
        binding.root.setBackgroundColor(module.getColor(12, 0xFFCCCCCC.toInt()))

        // set background color of box0
        binding.trackingDiffBox0.setBackgroundColor(module.getColor(9, 0xFFF0F0F0.toInt()))

        // set caption
        binding.trackingDiffTvLabel0.setTextColor(module.getColor(10, 0xFF000000.toInt()))

        // set content
        binding.trackingDiffTvContent0.setTextColor(module.getColor(10, 0xFF000000.toInt()))

        binding.bottomLinearLayout.setBackgroundColor(module.getColor(12,Color.parseColor("#C0C0C0FF")))

        // show caption from translations
        binding.trackingInfoLabel0.text = trackingActivity.getI18Nstring(I18N.Key.TRACKING_CAPTION_DIFF)
        binding.trackingInfoLabel0.setTextColor(module.getColor(11, 0xFF000000.toInt()))

        // Subscribing happens after the colors are set, so the first update draws rows onto an
        // already styled layout.
        subscribeUi()

        return view
    }
}

/*
 * Base for tracking fragments that holds the host activity, the module and race config, and a view
 * model created lazily for the activity's participant.
 */
package de.cyverix.app.tracking.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels

import de.cyverix.app.common.dom.MyRace
import de.cyverix.app.common.dom.TrackingModule
import de.cyverix.app.common.util.InjectorUtils
import de.cyverix.app.tracking.TrackingActivity

abstract class TrackingBaseFragment: Fragment() {

    lateinit var trackingActivity: TrackingActivity

    val viewModel: TrackingFragmentViewModel by viewModels {
        // This runs on first access of viewModel, so trackingActivity must already be set and
        // participantId non-null, or it throws.
        InjectorUtils.provideTrackingFragmentViewModelFactory(this, trackingActivity.participantId!!)
    }

    lateinit var module: TrackingModule
    lateinit var myRace: MyRace

    open fun cleanUp() {}
}

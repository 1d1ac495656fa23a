/*
 * Creates TrackingFragmentViewModel with a fixed repository and participant id, so view models can
 * receive constructor arguments.
 */
package de.cyverix.app.tracking.fragment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import de.cyverix.app.common.data.SplitResultRepository

/**
 * Factory for creating [TrackingFragmentViewModel] with param [loggedInIdParticipant]
 */
class TrackingFragmentViewModelFactory (
    private val repository: SplitResultRepository,
    private val loggedInIdParticipant: String,
): ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // Every requested modelClass gets a TrackingFragmentViewModel, and the unchecked cast
        // holds only when that class is asked for.
        return TrackingFragmentViewModel(repository, loggedInIdParticipant) as T
    }
}

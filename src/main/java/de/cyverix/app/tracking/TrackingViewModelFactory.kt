/*
 * Builds a TrackingViewModel from a repository and a participant id; create returns that model
 * cast to T whatever modelClass is requested.
 */
package de.cyverix.app.tracking

import de.cyverix.app.common.data.SplitResultRepository

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

@Suppress("UNCHECKED_CAST")
class TrackingViewModelFactory(private val repository: SplitResultRepository, private val loggedInIdParticipant: String) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return TrackingViewModel(repository, loggedInIdParticipant) as T
    }
}

package de.cyverix.app.tracking

import de.cyverix.app.common.data.SplitResultRepository

import g.t.a0
import g.t.c0

@Suppress("UNCHECKED_CAST")
class TrackingViewModelFactory(private val repository: SplitResultRepository, private val loggedInIdParticipant: String) : c0.b {
    /**
     * Ignores modelClass; the unchecked cast means only TrackingViewModel may be requested.
     */
    override fun <T : a0> create(modelClass: Class<T>): T {
        return TrackingViewModel(repository, loggedInIdParticipant) as T
    }
}

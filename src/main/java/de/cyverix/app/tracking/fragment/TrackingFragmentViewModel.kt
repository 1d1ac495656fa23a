/*
 * Exposes split results from the repository: live data for the logged-in participant, and a map of
 * all results. Both are fetched once, when the view model is built.
 */
package de.cyverix.app.tracking.fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import de.cyverix.app.common.data.SplitResultRepository
import de.cyverix.app.common.dom.SplitResultData

/**
 * ViewModel for tracking fragments
 */
class TrackingFragmentViewModel(
        splitResultRepository: SplitResultRepository,
        loggedInIdParticipant: String,
    ) : ViewModel() {

    val loggedInSplitResultData: LiveData<SplitResultData> = splitResultRepository.getSplitResult(loggedInIdParticipant)

    val splitResultData: Map<String, SplitResultData> = splitResultRepository.getSplitResults()

}

/*
 * Gives the logged-in participant's split result as LiveData, fetched once from the repository
 * when the view model is built.
 */
package de.cyverix.app.tracking

import androidx.lifecycle.LiveData

import de.cyverix.app.common.data.SplitResultRepository
import de.cyverix.app.common.dom.SplitResultData

import androidx.lifecycle.ViewModel

class TrackingViewModel(splitResultRepository: SplitResultRepository, loggedInIdParticipant: String) : ViewModel() {

    val loggedInSplitResultData: LiveData<SplitResultData> =
        splitResultRepository.getSplitResult(loggedInIdParticipant)
}

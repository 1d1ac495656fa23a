/*
 * Converts SplitResult objects to SplitResultData rows before storing them, and passes reads
 * through from SplitResultDao. Single and bulk creates both go through the same REPLACE insert, so
 * storing a result again overwrites the earlier row. The shared instance keeps the dao it was
 * first given.
 */
package de.cyverix.app.common.data

import androidx.lifecycle.LiveData
import de.cyverix.app.common.dom.SplitResult
import de.cyverix.app.common.dom.SplitResultData

class SplitResultRepository(private val splitResultDao: SplitResultDao) {

    /**
     * The single result is wrapped in a one-element list so that it goes through the bulk insert.
     */
    suspend fun createSplitResultData(splitResult: SplitResult) {
        splitResultDao.insertAll(listOf(splitResult.toSplitResultData()))
    }

    suspend fun createSplitResultsData(splitResults: List<SplitResult>) {
        splitResultDao.insertAll(splitResults.map { splitResult ->  splitResult.toSplitResultData() }.toList())
    }

    fun getSplitResult(idParticipation: String): LiveData<SplitResultData> {
        return splitResultDao.getSplitResult(idParticipation)
    }

    fun getSplitResults(): Map<String, SplitResultData> {
        // Takes the LiveData's current value, without observing it, and builds a map keyed by
        // idParticipant. If the value is null, the result is an empty map. If two rows share an
        // id, the later row stays in the map.
        return splitResultDao.getSplitResults().value?.map { it.idParticipant to it }?.toMap() ?: emptyMap()
    }

    companion object {
        @Volatile private var instance: SplitResultRepository? = null

        fun getInstance(splitResultDao: SplitResultDao) =
            instance ?: synchronized(this) {
                instance ?: SplitResultRepository(splitResultDao).also { instance = it }
            }
    }

}

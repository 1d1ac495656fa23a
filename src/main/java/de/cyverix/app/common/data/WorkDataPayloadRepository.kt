/*
 * Inserts payloads and reads them back by the returned row id, through one shared instance that
 * wraps WorkDataPayloadDao. It passes both calls through unchanged and offers no delete method.
 */
package de.cyverix.app.common.data

class WorkDataPayloadRepository(private val workDataPayloadDao: WorkDataPayloadDao) {

    fun getByRowId(rowId: Long) = workDataPayloadDao.getByRowId(rowId)
    fun insert(workDataPayloadData: WorkDataPayloadData) = workDataPayloadDao.insert(workDataPayloadData)

    companion object {
        @Volatile private var instance: WorkDataPayloadRepository? = null

        // The first dao passed in is kept. Later calls return the same instance whatever argument
        // they pass.
        fun getInstance(workDataPayloadDao: WorkDataPayloadDao) =
            instance ?: synchronized(this) {
                instance ?: WorkDataPayloadRepository(workDataPayloadDao).also { instance = it }
            }
    }

}

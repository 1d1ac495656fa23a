/*
 * Stores, finds and deletes payload rows in the workdatapayload table. All three calls block the
 * calling thread.
 */
package de.cyverix.app.common.data

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

@Dao
interface WorkDataPayloadDao {
    /**
     * Returns the SQLite rowid of the new row. Because id is an INTEGER PRIMARY KEY, the rowid
     * equals id, so the result can be passed straight to getByRowId.
     */
    @Insert
    fun insert(workDataPayloadData: WorkDataPayloadData): Long

    @Query("SELECT * FROM workdatapayload WHERE id = :rowId")
    fun getByRowId(rowId: Long): WorkDataPayloadData?

    @Delete()
    fun deleteByObject(workDataPayloadData: WorkDataPayloadData)
}

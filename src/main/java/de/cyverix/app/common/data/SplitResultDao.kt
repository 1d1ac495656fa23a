/*
 * Reads and writes the splitresults table. Reads return LiveData, and inserts are suspend calls.
 */
package de.cyverix.app.common.data

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import de.cyverix.app.common.dom.SplitResultData

@Dao
interface SplitResultDao {

    /**
     * IS compares like = but also matches a NULL id_participant when null is passed.
     */
    @Query("SELECT * FROM splitresults WHERE id_participant IS :idParticipant")
    fun getSplitResult(idParticipant: String?): LiveData<SplitResultData>

    @Query("SELECT * FROM splitresults")
    fun getSplitResults(): LiveData<List<SplitResultData>>

    /**
     * When a row has the same primary key as an existing one, the old row is deleted and the new
     * one is inserted.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(splitResults: List<SplitResultData>)

}

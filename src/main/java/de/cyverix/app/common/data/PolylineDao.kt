/*
 * Gives read and write access to stored polylines keyed by fileStartTime. getAll returns an
 * observable LiveData, while getAllSynchron and findByFileStartTime block the calling thread. The
 * write methods stamp lastModified with the current time unless the caller passes one.
 */
package de.cyverix.app.common.data

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import org.joda.time.DateTime

@Dao
interface PolylineDao {

    @Query("SELECT * FROM polylines")
    fun getAll(): LiveData<List<PolylineData>>

    @Query("SELECT * FROM polylines")
    fun getAllSynchron(): List<PolylineData>

    /**
     * Returns null when no row has this key. At most one row can match, because fileStartTime is
     * the primary key.
     */
    @Query("SELECT * FROM polylines WHERE fileStartTime IS :fileStartTime")
    fun findByFileStartTime(fileStartTime: String): PolylineData?

    @Query("INSERT INTO polylines (fileStartTime, polyline, lastModified) VALUES (:fileStartTime, :polyline, :lastModified)")
    fun insertPolyline(fileStartTime: String, polyline: String, lastModified: DateTime = DateTime.now())

    /**
     * If no row has this fileStartTime, nothing is changed. The update does not insert a missing
     * row.
     */
    @Query("UPDATE polylines SET polyline = :polyline, lastModified = :lastModified WHERE fileStartTime = :fileStartTime")
    fun updatePolyline(polyline: String, fileStartTime: String, lastModified: DateTime = DateTime.now())

}

/*
 * A Room row in the polylines table, with one polyline text per fileStartTime key.
 */
package de.cyverix.app.common.data

import androidx.room.Entity
import androidx.room.PrimaryKey
import org.joda.time.DateTime

@Entity(tableName = "polylines")
data class PolylineData(
    @PrimaryKey val fileStartTime: String,
    val polyline: String,
    val lastModified: DateTime
)

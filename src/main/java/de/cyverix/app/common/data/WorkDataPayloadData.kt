/*
 * A Room row that holds one payload string under its numeric id key.
 */
package de.cyverix.app.common.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "workdatapayload")
data class WorkDataPayloadData(@PrimaryKey val id: Long = 0, val payload: String)

package de.cyverix.app.common.storage.api

import de.cyverix.app.realm.dom.Position
import de.cyverix.app.tracking.dom.GPSRecord
import de.cyverix.app.tracking.dom.GPSUploadData
import de.cyverix.results.movement.client.kotlin.models.Distance

/**
 * Provides utility methods to access and maintain collected GPS positions
 */
interface PositionStorage {

    /**
     * @return positions in ascending order of their timestamp
     */
    fun findAllSorted(): List<Position>

    /**
     * @return the simple Integer count of existing GPS positions
     */
    fun getCount(): Int

    /**
     * Stores the passed [position] into storage.
     */
    fun store(position: Position)

    /**
     * Removes all knowledge of locally collected data.
     */
    fun clear()

    /**
     * Convenience method for bulk removal of data once uploaded,
     * based on their timestamp and chunkCounter properties.
     *
     * @param gpsUploadData contains a list of timestamps
     * @return the number of removed records
     */
    fun markUploaded(gpsUploadData: GPSUploadData): Int

    /**
     * Counterpart of the GPSUploadData overload for Distance records. It returns how many records
     * were affected.
     */
    fun markUploaded(distanceList: List<Distance>): Int

    /**
     * Distances not yet marked through markUploaded(List<Distance>).
     */
    fun getDistancesNotUploaded(): List<Distance>

    /**
     * Builds GPSRecords for the upload described by gpsUploadData.
     */
    fun getAsGPSRecords(gpsUploadData: GPSUploadData): List<GPSRecord>

    /**
     * Removes oldest [recordNumberToRemove] records.
     */
    fun removeOldestRecords(recordNumberToRemove: Int)
}

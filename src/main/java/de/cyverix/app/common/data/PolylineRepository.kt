/*
 * Gives read access to all stored polylines as LiveData through one shared instance that wraps the
 * PolylineDao.
 */
package de.cyverix.app.common.data

class PolylineRepository(private val polylineDao: PolylineDao) {

    fun getPolylines() = polylineDao.getAll()

    companion object {
        @Volatile private var instance: PolylineRepository? = null

        // Only the first call's dao is used. Later calls return the same instance and ignore their
        // argument.
        fun getInstance(polylineDao: PolylineDao) =
            instance ?: synchronized(this) {
                instance ?: PolylineRepository(polylineDao).also { instance = it }
            }
    }

}

/*
 * Calls getPolylines once when the view model is built and exposes that same LiveData for the view
 * model's lifetime.
 */
package de.cyverix.app.map

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import de.cyverix.app.common.data.PolylineData
import de.cyverix.app.common.data.PolylineRepository

class MapViewModel(polylineRepository: PolylineRepository) : ViewModel() {

		val polylineData: LiveData<List<PolylineData>> = polylineRepository.getPolylines()
}

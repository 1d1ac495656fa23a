package de.cyverix.app.map

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import de.cyverix.app.common.data.PolylineRepository

/**
 * Creates [MapViewModel] instances backed by the given polyline repository
 */
class MapViewModelFactory(private val repository: PolylineRepository) : ViewModelProvider.Factory {

		/**
		 * The cast is unchecked: whatever class is requested, a MapViewModel is returned.
		 */
		@Suppress("UNCHECKED_CAST")
		override fun <T : ViewModel> create(modelClass: Class<T>): T {
				return MapViewModel(repository) as T
		}
}

/*
 * Builds the ViewModelProvider factories for the map, tracking and tracking-fragment screens. Each
 * factory receives a repository obtained through getInstance and a DAO from AppDatabase. The
 * database is always opened on the application context, so it holds no reference to the calling
 * activity or fragment.
 */
package de.cyverix.app.common.util

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import de.cyverix.app.common.data.AppDatabase
import de.cyverix.app.common.data.PolylineRepository
import de.cyverix.app.common.data.SplitResultRepository
import de.cyverix.app.map.MapViewModelFactory
import de.cyverix.app.tracking.TrackingViewModelFactory
import de.cyverix.app.tracking.fragment.TrackingFragmentViewModelFactory

/**
 * Static methods used to inject view model factories
 */
object InjectorUtils {

    /**
     * Two private helpers supply the repositories: the map factory uses the polyline DAO, and both
     * tracking factories use the split-result DAO.
     */
    private fun getPolylineRepository(context: Context): PolylineRepository {
        return PolylineRepository.getInstance(
            AppDatabase.getInstance(context.applicationContext).polylineDao()
        )
    }

    private fun getSplitResultRepository(context: Context): SplitResultRepository {
        return SplitResultRepository.getInstance(
            AppDatabase.getInstance(context.applicationContext).splitResultDao()
        )
    }

    fun provideMapViewModelFactory(activity: Activity): ViewModelProvider.Factory {
        return MapViewModelFactory(getPolylineRepository(activity))
    }

    fun provideTrackingViewModelFactory(
        activity: Activity,
        participantId: String
    ): ViewModelProvider.Factory {
        return TrackingViewModelFactory(getSplitResultRepository(activity), participantId)
    }

    /**
     * requireContext throws IllegalStateException when the fragment is not attached, so call this
     * only after attachment.
     */
    fun provideTrackingFragmentViewModelFactory(
        fragment: Fragment,
        loggedInIdParticipant: String
    ): ViewModelProvider.Factory {
        return TrackingFragmentViewModelFactory(
            getSplitResultRepository(fragment.requireContext()),
            loggedInIdParticipant
        )
    }
}

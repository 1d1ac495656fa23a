/*
 * Parses one split-result JSON with a Gson that reads only @Expose fields, converts it to the Room
 * entity and inserts it into a fresh in-memory AppDatabase. It then reads the row back through the
 * DAO's LiveData query by participant id. The database is built before and closed after each test,
 * so no rows carry over between tests. The read needs an active observer and a drained main looper
 * before the value arrives.
 */
package de.cyverix.app.common.data

import android.app.Application
import android.os.Looper

import androidx.room.Room

import com.google.gson.GsonBuilder

import de.cyverix.app.common.dom.SplitResult
import de.cyverix.app.common.dom.SplitResultData

import kotlinx.coroutines.runBlocking

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A result from the API goes into the splitresults table and comes back unchanged. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SplitResultRoomTest {

    private lateinit var db: AppDatabase

    @Before
    fun openDatabase() {
        // The query and transaction executors run each task inline on the calling thread, and
        // main-thread queries are allowed, so the insert and the LiveData query finish without
        // background threads the test would have to wait for.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java)
            .allowMainThreadQueries()
            .setQueryExecutor { it.run() }
            .setTransactionExecutor { it.run() }
            .build()
    }

    @After
    fun closeDatabase() {
        db.close()
    }

    @Test
    fun splitResultRoundTripsThroughRoom() {
        val json = """{"idParticipant":"P1","idMeeting":"M1","meetingDate":1713686400000,"eventKey":"HM",
            "firstname":"Ada","lastname":"Runner","birthYear":1985,"finishTimeNetSeconds":5025.4,"place":12,
            "status":"finished","estimatedKm":21.1,"additionalFields":["club",null],"displayName":"Ada Runner",
            "raceScheduledStartDateTime":"2024-04-21T09:00:00.000+02:00",
            "splits":[{"key":"10k","name":"10 km","time":2400.0,"timeStr":"0:40:00","estimated":false},
                      {"key":"finish","name":"Finish","time":5025.4,"timeStr":"1:23:45","estimated":true}]}"""
        // Because fields without @Expose are excluded, only the annotated fields of SplitResult
        // are filled from this JSON.
        val result = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(json, SplitResult::class.java)

        // runBlocking returns only after the insert has finished, so the row exists before the
        // query below is observed.
        runBlocking { db.splitResultDao().insertAll(listOf(result.toSplitResultData())) }

        var stored: SplitResultData? = null
        val liveData = db.splitResultDao().getSplitResult("P1")
        // observeForever activates the LiveData, and idling the Robolectric main looper then runs
        // the delivery, so stored is set before the asserts run.
        liveData.observeForever { stored = it }
        shadowOf(Looper.getMainLooper()).idle()

        // An equal SplitResult after the round trip means every field parsed above survives
        // toSplitResultData and toSplitResult.
        assertEquals(result, stored!!.toSplitResult())
        // In the JSON the 10 km split has estimated false and Finish has estimated true, and the
        // entity must report them as the last timed and last predicted split.
        assertEquals("10 km", stored!!.lastTimedSplit!!.name)
        assertEquals("Finish", stored!!.lastPredictedSplit!!.name)
        // The JSON has no idRace, so it stays null through the round trip.
        assertNull(stored!!.idRace)
    }
}

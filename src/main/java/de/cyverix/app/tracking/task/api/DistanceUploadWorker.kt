/*
 * Uploads a batch of movements that was stored earlier in the local database. The worker's input
 * names a row id, and the row's JSON payload is parsed into Movement objects with the Gson set up
 * here. The list is then posted through MovementApi, and the row is deleted afterwards. The API
 * key is placed in ApiClient's shared key map before the call. A missing or negative row id ends
 * the work as failed.
 */
package de.cyverix.app.tracking.task.api

import android.content.Context
import android.util.Log

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder

import de.cyverix.app.MikaApplication
import de.cyverix.app.common.data.AppDatabase
import de.cyverix.app.common.util.DateTimeTypeConverter
import de.cyverix.results.movement.client.kotlin.apis.MovementApi
import de.cyverix.results.movement.client.kotlin.infrastructure.ApiClient
import de.cyverix.results.movement.client.kotlin.models.Movement

import org.joda.time.DateTime

/**
 * Posts the [Movement.distances] to the server.
 *
 */
class DistanceUploadWorker(ctx: Context, params: WorkerParameters) : CoroutineWorker(ctx, params) {

  var mikaApplication = ctx as MikaApplication

  var gson = GsonBuilder()
    .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    .registerTypeAdapter(DateTime::class.java, DateTimeTypeConverter())
    .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
    .create()

  override suspend fun doWork(): Result {

    val movementApi = MovementApi(mikaApplication.baseURLMovement)
    ApiClient.apiKey["x-api-key"] = mikaApplication.apiKeyMovement

    val preferenceId = inputData.keyValueMap["rowid"]
    // Only a Long counts here: a rowid stored as an Int, or not stored at all, falls back to -1
    // and the work fails.
    val rowId = if (preferenceId is Long) preferenceId else -1L

    if (rowId >= 0) {
      val workDataPayloadDao = AppDatabase.getInstance(mikaApplication).workDataPayloadDao()
      val workDataPayload = workDataPayloadDao.getByRowId(rowId)!!

      val movements = gson.fromJson(workDataPayload.payload, Array<Movement>::class.java)
      Log.d("MIKA-PRL-527", "Api Call [POST] using Baseurl: ${mikaApplication.baseURLMovement}")
      movements.map {
        Log.d("MIKA-PRL-527", "Api Call [POST] Distance in Call: ${it.distances}")
      }
      movementApi.movementPost(movements.toList())
      // Deletion comes after the post, so if movementPost throws, the row stays in the database.
      workDataPayloadDao.deleteByObject(workDataPayload)
    } else {
      return Result.failure()
    }

    return Result.success()
  }
}

/*
 * Appends one position to a locally stored route line kept per recording, identified by the
 * fileStartTime input. The position arrives as JSON and is parsed with the Gson built here. If it
 * has both coordinates, it is added to the end of the existing encoded polyline, or it starts a
 * new one-point polyline when no row matches. The work reports success in every case.
 */
package de.cyverix.app.tracking.task.worker

import android.content.Context
import android.util.Log

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import com.google.android.gms.maps.model.LatLng
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.google.maps.android.PolyUtil

import de.cyverix.app.common.data.AppDatabase
import de.cyverix.app.common.util.DateTimeTypeConverter
import de.cyverix.app.realm.dom.Position

import org.joda.time.DateTime

class LocalPolylineWorker(val ctx: Context, params: WorkerParameters) : CoroutineWorker(ctx, params) {

  var gson = GsonBuilder()
    .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    .registerTypeAdapter(DateTime::class.java, DateTimeTypeConverter())
    .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
    .create()

  override suspend fun doWork(): Result {
    // Both inputs are required: a missing fileStartTime or position throws instead of returning a
    // result.
    val fileStartTime: String = inputData.getString("fileStartTime")!!
    val position = gson.fromJson(inputData.getString("position"), Position::class.java)!!

    if(position.lat != null && position.lng != null) {
      val entity = AppDatabase.getInstance(ctx).polylineDao().findByFileStartTime(fileStartTime)
      if (entity != null) {
        // The stored string is decoded to a list of points, extended at its end and re-encoded, so
        // the whole polyline is rewritten for each position.
        val points = PolyUtil.decode(entity.polyline)
        points.add(LatLng(position.lat!!.toDouble(), position.lng!!.toDouble()))
        AppDatabase.getInstance(ctx).polylineDao().updatePolyline(PolyUtil.encode(points), fileStartTime)
        Log.d("MIKA-PRL-527", "LocalPolylineWorker: Updated Polyline for: $fileStartTime")
      } else {
        val newPolyline = PolyUtil.encode(listOf(LatLng(position.lat!!.toDouble(), position.lng!!.toDouble())))
        AppDatabase.getInstance(ctx).polylineDao().insertPolyline(fileStartTime, newPolyline)
        Log.d("MIKA-PRL-527", "LocalPolylineWorker: Inserted new Polyline for: $fileStartTime")
      }
    } else {
      Log.d("MIKA-PRL-527", "LocalPolylineWorker: No lat || lng on position, abort")
    }
    return Result.success()
  }

}

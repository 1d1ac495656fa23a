/*
 * Downloads the audio file behind an AudioExperience link and returns the saved file's path. The
 * file goes into the app's external music folder, in a subfolder named after the meeting id of the
 * hosting MeetingBaseActivity. The URL is opened twice: once only to read the content length, then
 * again to stream the bytes in 1024-byte chunks.
 */
package de.cyverix.app.tracking.task.api

import android.content.Context
import android.os.AsyncTask
import android.os.Environment
import android.util.Log

import de.cyverix.app.common.MeetingBaseActivity
import de.cyverix.app.common.dom.AudioExperience

import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.net.URL

import org.apache.commons.io.FilenameUtils

class DownloadFileAsyncTask(var context: Context) : AsyncTask<AudioExperience, Int, String>() {

  override fun doInBackground(vararg params: AudioExperience?): String {
    val link = params[0]?.link
    val fileName = FilenameUtils.getName(link)

    val storageDir = context.getExternalFilesDir(Environment.DIRECTORY_MUSIC)

    val url = URL(link)
    val urlConnection = url.openConnection()
    urlConnection.connect()
    val lengthOfFile = urlConnection.contentLength

    val input = BufferedInputStream(url.openStream())
    try {
    val meetingId = (context as MeetingBaseActivity).meetingId
    val dir = File("${storageDir?.path}/$meetingId")

    if (!dir.exists()) {
      // mkdir creates only this last level, so the music folder itself must already exist.
      dir.mkdir()
    }

    val output = FileOutputStream("${storageDir?.path}/$meetingId/$fileName")
    try {

    val data = ByteArray(1024)

    var total: Long = 0

    val error = true

    while (error) {
      val count = input.read(data)
      if (count == -1) {
        break
      }
      total += count

      // Percent done from the bytes so far: with 51200 of 102400 bytes, 51200 * 100 / 102400 gives
      // 50, computed as a Long before toInt.
      publishProgress((total * 100 / lengthOfFile).toInt())

      output.write(data, 0, count)
    }

    output.flush()
    } finally {
      output.close()
    }
    Log.d("MIKA-PRL-527", "Downloaded: ${storageDir?.path}/$meetingId/$fileName")
    return "${storageDir?.path}/$meetingId/$fileName"
    } finally {
      input.close()
    }
  }

}

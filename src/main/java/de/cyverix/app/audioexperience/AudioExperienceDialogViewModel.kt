/*
 * Downloads a list of audio files into a per-meeting folder and keeps a LiveData list of the local
 * paths that are ready to use. checkCurrentLocalFiles checks files already on disk against their
 * configured size and deletes any that don't match. downloadFiles then starts one IO coroutine per
 * entry and records each Job in listOfJobs. deleteLocalFiles cancels those jobs and empties the
 * folder. The coroutines all append to the same list object under a lock and publish it with
 * postValue. checkDownloadState is a separate logging loop that the caller must cancel.
 */
package de.cyverix.app.audioexperience

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.cyverix.app.common.dom.AudioExperience
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.apache.commons.io.FilenameUtils
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.SocketException
import java.net.URL

class AudioExperienceDialogViewModel : ViewModel() {

    val isAudioExperienceEnabled by lazy {
        MutableLiveData<Boolean>()
    }

    val listOfLocalFiles by lazy {
        MutableLiveData<MutableList<String>>()
    }

    init {
        // Starting with an empty list lets the `value?.add` calls in downloadFiles append to it
        // instead of skipping on null.
        listOfLocalFiles.value = mutableListOf()
    }

    /**
     * The cast returns the same LiveData object typed as read-only, so observers see every value
     * posted to listOfLocalFiles.
     */
    val numberOfLocalFiles get() = listOfLocalFiles as LiveData<List<String>>

    /**
     * Keeps every download Job so deleteLocalFiles can cancel them all; that method replaces it
     * with a new empty list.
     */
    private var listOfJobs = ArrayList<Job>()

    /**
     * True only if the file exists at externalFiles/meetingId/<last segment of link> and its byte
     * length equals the configured size. For example, a local length of 900 against a size of 1000
     * deletes the file and returns false. The `!!` throws if externalFiles is null.
     */
    private fun fileIsAvailableLocal(
        audioExperience: AudioExperience,
        externalFiles: File?,
        meetingId: String
    ): Boolean {
        val name = FilenameUtils.getName(audioExperience.link)
        val path = externalFiles!!.path + "/" + meetingId + "/" + name
        val file = File(path)
        if (file.exists()) {
            if (file.length() == audioExperience.size) {
                return true
            } else {
                Log.d(
                    "MIKA-PRL-527",
                    "Deleting local file $file does not match size: local: ${file.length()} config: ${audioExperience.size}"
                )
                file.delete()
            }
        }
        return false
    }

    /**
     * Builds a new list of verified paths and replaces the whole LiveData value; postValue lets
     * this run off the main thread.
     */
    fun checkCurrentLocalFiles(
        listOfAudioExperience: List<AudioExperience>,
        externalFiles: File,
        meetingId: String
    ) {
        val list = mutableListOf<String>()
        listOfAudioExperience.forEach {
            if (fileIsAvailableLocal(it, externalFiles, meetingId))
                list += "${externalFiles.path}/$meetingId/${FilenameUtils.getName(it.link)}"
        }
        listOfLocalFiles.postValue(list)
    }

    // Logs the state of the download jobs and local files every 5 seconds while active
    fun checkDownloadState(
        internalPathToFolder: File,
        meetingId: String
    ): Job {
        // The loop only ends when the returned Job is cancelled or viewModelScope is cleared.
        return viewModelScope.launch(Dispatchers.IO) {
            while (isActive) {
                Log.d("MIKA-PRL-527", "NUMBER OF JOBS: ${listOfJobs.size}")
                val jobs = listOfJobs
                synchronized(jobs) {
                    jobs.map {
                        Log.d("MIKA-PRL-527", "Active: ${it.isActive}, completed: ${it.isCompleted}")
                    }
                }
                File("${internalPathToFolder}/$meetingId").let { file ->
                    if (file.exists())
                        Log.d("MIKA-PRL-527", "Local files: ${file.listFiles().size}")
                }
                // Waits 5000 ms between log rounds.
                delay(1000 * 5)
            }
        }
    }

    fun deleteLocalFiles(internalPathToFolder: File, meetingId: String) {
        // Jobs are cancelled before the files are deleted, so running downloads are told to stop
        // first.
        listOfJobs.map {
            it.cancel()
        }
        listOfJobs = ArrayList()
        val folder = File("${internalPathToFolder.path}/$meetingId")
        Log.d("MIKA-PRL-527", "Deleting local dir: ${folder.path}")
        if (folder.exists()) {
            folder.listFiles().forEach {
                it.delete()
            }
        }
        // Setting value directly must happen on the main thread; the postValue afterwards
        // dispatches the same empty list again.
        listOfLocalFiles.value = mutableListOf()
        listOfLocalFiles.postValue(listOfLocalFiles.value)
        // File.delete removes a directory only when it is empty; the result is logged.
        Log.d("MIKA-PRL-527", "Deleted: ${folder.delete()}")
    }

    /**
     * Any existing file counts as finished, with no size check, so checkCurrentLocalFiles is what
     * removes mismatched files before a download.
     */
    fun downloadFiles(listOfAudioExperience: List<AudioExperience>, externalFiles: File, meetingId: String) {
        listOfAudioExperience.forEach {
            synchronized(listOfJobs) { listOfJobs.add(viewModelScope.launch(Dispatchers.IO) {
                val link = it.link
                val name = FilenameUtils.getName(link)

                if (File(
                        "${externalFiles.path}/$meetingId/$name"
                    ).exists()
                ) {
                    // Adding and posting under one lock keeps concurrent jobs from changing the
                    // shared list at the same time.
                    synchronized(listOfLocalFiles) {
                        listOfLocalFiles.value?.add("${externalFiles.path}/$meetingId/$name")
                        listOfLocalFiles.postValue(listOfLocalFiles.value)
                    }
                    return@launch
                }

                try {
                    val url = URL(link)

                    BufferedInputStream(url.openStream()).use { input ->

                    if (!File("${externalFiles.path}/$meetingId").exists()) {
                        // mkdir creates only the last folder level, so externalFiles must already
                        // exist.
                        File("${externalFiles.path}/$meetingId").mkdir()
                    }

                    FileOutputStream(
                        "${externalFiles.path}/$meetingId/$name"
                    ).use { output ->

                    val data = ByteArray(1024)
                    // Copies in chunks of up to 1024 bytes until read returns -1 at the end of the
                    // stream.
                    do {
                        val count = input.read(data)
                        if (count == -1) break
                        output.write(data, 0, count)
                    } while (true)
                    output.flush()
                    }
                    }

                    Log.d(
                        "MIKA-PRL-527",
                        "Downloaded: ${externalFiles.path}/$meetingId/$name"
                    )

                    synchronized(listOfLocalFiles) {
                        listOfLocalFiles.value?.add("${externalFiles.path}/$meetingId/$name")
                        listOfLocalFiles.postValue(listOfLocalFiles.value)
                    }

                    this.cancel()
                } catch (e: SocketException) {
                    Log.d("MIKA-PRL-527", "Lost network... aborting")
                    File("${externalFiles.path}/$meetingId/$name").delete()
                    return@launch
                } catch (e: IOException) {
                    Log.d("MIKA-PRL-527", "Download failed... aborting")
                    File("${externalFiles.path}/$meetingId/$name").delete()
                    return@launch
                }

            }) }
        }
    }

}

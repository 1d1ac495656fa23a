/*
 * A service that plays one local audio file through a single MediaPlayer, taking the path from the
 * intent extra "path_to_file". onBind builds the player and then hands it to playAudio, which
 * resets and prepares it again before starting. onStartCommand only builds a player when the file
 * exists, then starts whichever player is present. Bound clients reach the service through
 * LocalBinder to set the volume or stop playback. The released and isInitialized flags track the
 * player's state: after stopAudio releases it, playAudio creates a new MediaPlayer instead of
 * resetting the released one.
 */
package de.cyverix.app.audioexperience

import android.app.Service
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Binder
import android.os.IBinder
import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.apache.commons.lang3.StringUtils
import java.io.File

class AudioService : Service() {

    val PACKAGE_NAME = "de.cyverix.app.audioexperience.audioservice"
    private lateinit var mediaPlayer: MediaPlayer
    /**
     * True only between a successful prepare in playAudio and stopAudio; createPlayer never sets
     * it, so setVolume does nothing for a player started only through onStartCommand.
     */
    var isInitialized:Boolean = false
    private var released = false
    private val binder = LocalBinder()

    private var filepath : String? = null

    override fun onBind(p0: Intent?): IBinder? {
        filepath = p0?.getStringExtra("path_to_file")
        FirebaseCrashlytics.getInstance().log("(onBind) Starting audio with filepath: $filepath")
        Log.d("MIKA-PRL-527", "(onBind) MediaPlayer for file: $filepath")
        if (StringUtils.isNotBlank(filepath)) {
            if(::mediaPlayer.isInitialized) {
                FirebaseCrashlytics.getInstance().log("Creating Media player. Currently: $mediaPlayer")
            }
            else {
                FirebaseCrashlytics.getInstance().log("Creating Media player. Currently: not initialized")
            }
            // If the file is missing, playAudio skips its whole block, so the player built here is
            // not started.
            createPlayer(filepath!!)
            playAudio(filepath!!)
        }
        return binder
    }

    override fun onStartCommand(p0: Intent?, p1: Int, p2: Int): Int {
        filepath = p0?.getStringExtra("path_to_file")
        Log.d("MIKA-PRL-527", "(onStartCommand) MediaPlayer for file: $filepath")
        if (StringUtils.isNotBlank(filepath) && File(filepath).exists()) {
            createPlayer(filepath!!)
        }
        // If the intent has no usable path, this reuses the player from an earlier call. The
        // call is skipped if none was ever created.
        if (::mediaPlayer.isInitialized) {
            mediaPlayer.start()
        }
        return super.onStartCommand(p0, p1, p2)
    }

    // A player made earlier is released before the new one takes its place.
    private fun createPlayer(path: String) {
        if (::mediaPlayer.isInitialized) {
            mediaPlayer.release()
        }
        // MediaPlayer.create returns an already prepared player, which is why onStartCommand can
        // start it without calling prepare.
        mediaPlayer = MediaPlayer.create(this, Uri.fromFile(File(path)))
        released = false
        mediaPlayer.isLooping = false
    }

    fun playAudio(filepath: String) {
        FirebaseCrashlytics.getInstance().log("(playAudio) Playing file: $filepath")
        Log.d("MIKA-PRL-527", "(playAudio) MediaPlayer for file: $filepath")
        if (File(filepath).exists()) {
            FirebaseCrashlytics.getInstance().log("Media player: resetting")
            // A released player cannot be reset, so a new one is built; either way the player is
            // idle and needs setDataSource and prepare before start.
            if (released) {
                mediaPlayer = MediaPlayer()
                released = false
            } else {
                mediaPlayer.reset()
            }
            isInitialized = false
            FirebaseCrashlytics.getInstance().log("Media player: setting data source")
            mediaPlayer.setDataSource(filepath)
            FirebaseCrashlytics.getInstance().log("Media player: preparing")
            // prepare is synchronous and blocks the calling thread until the file is ready.
            mediaPlayer.prepare()
            isInitialized = true
            FirebaseCrashlytics.getInstance().log("Media player: starting")
            mediaPlayer.start()
        }
    }

    fun setVolume(volume: Float) {
        if (isInitialized) {
            mediaPlayer.setVolume(volume, volume)
        }
    }

    fun stopAudio() {
        if (::mediaPlayer.isInitialized) {
            // After release the player cannot be used again until playAudio or createPlayer
            // replaces it.
            mediaPlayer.release()
            released = true
            isInitialized = false
        }
    }

    /**
     * Gives in-process clients a direct reference to this service instance.
     */
    inner class LocalBinder : Binder() {
        fun getService(): AudioService = this@AudioService
    }

}

package de.cyverix.app.selfie

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.amazonaws.auth.CognitoCachingCredentialsProvider
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.amazonaws.regions.Region
import com.amazonaws.services.s3.AmazonS3Client
import de.cyverix.app.push.AWSUtils
import java.io.File

/**
 * State of the share screen: whether the user agreed to the upload, and the upload of the picture
 * to the photo sharing bucket.
 */
class SelfieShareViewModel(application: Application) : AndroidViewModel(application) {

    val isUploadActivated = MutableLiveData<Boolean>()

    /**
     * Hands the file to the S3 transfer utility; the transfer reports its state to the log.
     */
    fun upload(credentialsProvider: CognitoCachingCredentialsProvider, bucket: String, file: File, key: String) {
        val s3 = AmazonS3Client(credentialsProvider, Region.getRegion(AWSUtils.REGION))
        val transferUtility = TransferUtility.builder()
                .s3Client(s3)
                .context(getApplication())
                .build()
        try {
            val observer = transferUtility.upload(bucket, key, file)
            observer.setTransferListener(object : TransferListener {
                override fun onStateChanged(id: Int, state: TransferState) {
                    Log.d("SelfieShare", "Upload $id of $key: $state")
                }

                override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {
                    Log.v("SelfieShare", "Upload $id: $bytesCurrent/$bytesTotal")
                }

                override fun onError(id: Int, ex: Exception) {
                    Log.w("SelfieShare", "Upload $id of $key failed", ex)
                }
            })
        } catch (e: IllegalArgumentException) {
            Log.w("SelfieShare", "Cannot upload $file", e)
        }
    }
}

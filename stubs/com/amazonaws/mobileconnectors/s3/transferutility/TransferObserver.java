// Stand-in for com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver (AWS Android SDK
// S3, not served): the state of one transfer; a listener set on it hears the state on the main
// thread.
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.os.Handler;
import android.os.Looper;

public class TransferObserver {
    private final int id;
    private final String bucket;
    private final String key;
    private final long bytesTotal;
    private volatile TransferState state = TransferState.WAITING;
    private volatile long bytesTransferred;
    private volatile Exception error;
    private TransferListener listener;

    TransferObserver(int id, String bucket, String key, long bytesTotal) {
        this.id = id;
        this.bucket = bucket;
        this.key = key;
        this.bytesTotal = bytesTotal;
    }

    public int getId() {
        return id;
    }

    public String getBucket() {
        return bucket;
    }

    public String getKey() {
        return key;
    }

    public TransferState getState() {
        return state;
    }

    public long getBytesTotal() {
        return bytesTotal;
    }

    public long getBytesTransferred() {
        return bytesTransferred;
    }

    public synchronized void setTransferListener(TransferListener listener) {
        this.listener = listener;
        if (listener != null) {
            notifyListener();
        }
    }

    public synchronized void cleanTransferListener() {
        listener = null;
    }

    /**
     * This stub goes straight from WAITING to COMPLETED with every byte counted at once; the SDK
     * reports IN_PROGRESS and partial progress along the way.
     */
    void completed() {
        bytesTransferred = bytesTotal;
        state = TransferState.COMPLETED;
        notifyListener();
    }

    void failed(Exception e) {
        error = e;
        state = TransferState.FAILED;
        notifyListener();
    }

    private synchronized void notifyListener() {
        final TransferListener target = listener;
        if (target == null) {
            return;
        }
        final TransferState currentState = state;
        final long currentBytes = bytesTransferred;
        final Exception currentError = error;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (currentError != null) {
                target.onError(id, currentError);
            }
            target.onProgressChanged(id, currentBytes, bytesTotal);
            target.onStateChanged(id, currentState);
        });
    }
}

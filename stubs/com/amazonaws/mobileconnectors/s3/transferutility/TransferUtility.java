// Stand-in for com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility (AWS Android SDK
// S3, not served): uploads a file through the given S3 client. The transfer runs at once on the
// calling thread (the SDK queues it in a service); listeners hear about it on the main thread.
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.content.Context;

import com.amazonaws.services.s3.AmazonS3;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

public class TransferUtility {

    private static final AtomicInteger nextId = new AtomicInteger(1);

    private final AmazonS3 s3;

    TransferUtility(AmazonS3 s3, Context context) {
        this.s3 = s3;
    }

    public static Builder builder() {
        return new Builder();
    }

    public TransferObserver upload(String bucket, String key, File file) {
        if (file == null || file.isDirectory() || !file.exists()) {
            throw new IllegalArgumentException("Invalid file: " + file);
        }
        TransferObserver observer = new TransferObserver(nextId.getAndIncrement(), bucket, key, file.length());
        try {
            s3.putObject(bucket, key, file);
            observer.completed();
        } catch (RuntimeException e) {
            observer.failed(e);
        }
        return observer;
    }

    public static class Builder {
        private AmazonS3 s3;
        private Context appContext;

        public Builder s3Client(AmazonS3 s3) {
            this.s3 = s3;
            return this;
        }

        public Builder context(Context context) {
            this.appContext = context.getApplicationContext();
            return this;
        }

        public TransferUtility build() {
            if (s3 == null) {
                throw new IllegalArgumentException("AmazonS3 client is required please set using .s3Client(yourClient)");
            }
            if (appContext == null) {
                throw new IllegalArgumentException("Context is required please set using .context(applicationContext)");
            }
            return new TransferUtility(s3, appContext);
        }
    }
}

// Stand-in for com.amazonaws.services.s3.model.S3Object (AWS Android SDK S3, not served): a stored
// object with its content.
package com.amazonaws.services.s3.model;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class S3Object {
    private final String bucketName;
    private final String key;
    private final byte[] content;

    public S3Object(String bucketName, String key, byte[] content) {
        this.bucketName = bucketName;
        this.key = key;
        this.content = content;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getKey() {
        return key;
    }

    public InputStream getObjectContent() {
        return new ByteArrayInputStream(content);
    }
}

// Stand-in for com.amazonaws.services.s3.model.AmazonS3Exception (AWS Android SDK S3, not served).
package com.amazonaws.services.s3.model;

import com.amazonaws.AmazonServiceException;

public class AmazonS3Exception extends AmazonServiceException {
    public AmazonS3Exception(String message, String errorCode, int statusCode) {
        super(message, errorCode, statusCode);
    }
}

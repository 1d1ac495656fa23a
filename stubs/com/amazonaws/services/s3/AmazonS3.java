// Stand-in for com.amazonaws.services.s3.AmazonS3 (AWS Android SDK S3, not served): the object calls
// the app's picture upload needs.
package com.amazonaws.services.s3;

import com.amazonaws.services.s3.model.PutObjectResult;
import com.amazonaws.services.s3.model.S3Object;

import java.io.File;

public interface AmazonS3 {
    PutObjectResult putObject(String bucketName, String key, File file);

    S3Object getObject(String bucketName, String key);

    boolean doesObjectExist(String bucketName, String objectName);
}

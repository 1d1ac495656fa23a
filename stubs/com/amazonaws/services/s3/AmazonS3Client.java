// Stand-in for com.amazonaws.services.s3.AmazonS3Client (AWS Android SDK S3, not served): uploaded
// objects are kept in-process under bucket and key, in one store shared by all clients of the
// process (as the real service is shared). resetInProcessState is a stand-in member for tests.
package com.amazonaws.services.s3;

import com.amazonaws.AmazonClientException;
import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.model.AmazonS3Exception;
import com.amazonaws.services.s3.model.PutObjectResult;
import com.amazonaws.services.s3.model.S3Object;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

/**
 * Every call is answered from the static map below without a network request. The region is only
 * stored. The SDK client sends requests to that region's endpoint, but here the region plays no
 * part in storage, so a bucket and key name one object in every region.
 */
public class AmazonS3Client implements AmazonS3 {

    /** "bucket/key" -> content */
    private static final Map<String, byte[]> objects = new HashMap<>();

    private final AWSCredentialsProvider credentialsProvider;
    private Region region;

    public AmazonS3Client(AWSCredentialsProvider credentialsProvider) {
        this(credentialsProvider, Region.getRegion(Regions.DEFAULT_REGION));
    }

    public AmazonS3Client(AWSCredentialsProvider credentialsProvider, Region region) {
        if (credentialsProvider == null) {
            throw new IllegalArgumentException("credentialsProvider cannot be null");
        }
        this.credentialsProvider = credentialsProvider;
        this.region = region;
    }

    public void setRegion(Region region) {
        if (region == null) {
            throw new IllegalArgumentException("No region provided");
        }
        this.region = region;
    }

    public Region getRegion() {
        return region;
    }

    @Override
    public PutObjectResult putObject(String bucketName, String key, File file) {
        checkCredentials();
        checkBucketName(bucketName);
        if (key == null || key.isEmpty()) {
            throw new IllegalArgumentException("The key parameter must be specified when uploading an object");
        }
        byte[] content;
        try {
            content = Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            throw new AmazonClientException("Unable to read the file to upload: " + e.getMessage(), e);
        }
        synchronized (objects) {
            objects.put(bucketName + "/" + key, content);
        }
        PutObjectResult result = new PutObjectResult();
        result.setETag(md5Hex(content));
        return result;
    }

    @Override
    public S3Object getObject(String bucketName, String key) {
        checkCredentials();
        byte[] content;
        synchronized (objects) {
            content = objects.get(bucketName + "/" + key);
        }
        if (content == null) {
            throw new AmazonS3Exception("The specified key does not exist.", "NoSuchKey", 404);
        }
        return new S3Object(bucketName, key, content);
    }

    @Override
    public boolean doesObjectExist(String bucketName, String objectName) {
        checkCredentials();
        synchronized (objects) {
            return objects.containsKey(bucketName + "/" + objectName);
        }
    }

    /** Stand-in member: forgets all uploaded objects. */
    public static void resetInProcessState() {
        synchronized (objects) {
            objects.clear();
        }
    }

    private void checkCredentials() {
        AWSCredentials credentials = credentialsProvider.getCredentials();
        if (credentials == null || credentials.getAWSAccessKeyId() == null || credentials.getAWSAccessKeyId().isEmpty()) {
            throw new AmazonClientException("Unable to load AWS credentials");
        }
    }

    /** The SDK's client-side bucket name check. */
    private static void checkBucketName(String bucketName) {
        if (bucketName == null || !bucketName.matches("[a-z0-9][a-z0-9.-]{1,61}[a-z0-9]")) {
            throw new IllegalArgumentException("Invalid bucket name: " + bucketName);
        }
    }

    private static String md5Hex(byte[] content) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(content);
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new AmazonClientException("MD5 not available", e);
        }
    }
}

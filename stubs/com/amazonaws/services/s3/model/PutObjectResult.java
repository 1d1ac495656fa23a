// Stand-in for com.amazonaws.services.s3.model.PutObjectResult (AWS Android SDK S3, not served).
package com.amazonaws.services.s3.model;

public class PutObjectResult {
    private String eTag;

    public String getETag() {
        return eTag;
    }

    public void setETag(String eTag) {
        this.eTag = eTag;
    }
}

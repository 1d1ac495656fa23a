// Stand-in for com.amazonaws.auth.AWSCredentials (AWS Android SDK core, not served).
package com.amazonaws.auth;

public interface AWSCredentials {
    String getAWSAccessKeyId();

    String getAWSSecretKey();
}

// Stand-in for com.amazonaws.auth.AWSCredentialsProvider (AWS Android SDK core, not served).
package com.amazonaws.auth;

public interface AWSCredentialsProvider {
    AWSCredentials getCredentials();

    void refresh();
}

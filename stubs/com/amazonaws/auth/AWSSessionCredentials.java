// Stand-in for com.amazonaws.auth.AWSSessionCredentials (AWS Android SDK core, not served).
package com.amazonaws.auth;

public interface AWSSessionCredentials extends AWSCredentials {
    String getSessionToken();
}

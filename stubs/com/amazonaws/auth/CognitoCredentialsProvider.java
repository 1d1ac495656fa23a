// Stand-in for com.amazonaws.auth.CognitoCredentialsProvider (AWS Android SDK core, not served):
// gets an identity id for the identity pool and temporary session credentials for it, in-process
// (no Cognito service is called). Credentials are renewed when they have expired.
package com.amazonaws.auth;

import com.amazonaws.AmazonClientException;
import com.amazonaws.regions.Regions;

import java.security.SecureRandom;
import java.util.Date;
import java.util.UUID;

/**
 * Unlike the SDK, which gets the identity id and credentials from the Cognito Identity service,
 * this stub makes both up locally: a region-prefixed random UUID as the id and random key, secret
 * and token valid for one hour.
 */
public class CognitoCredentialsProvider implements AWSCredentialsProvider {

    static final long SESSION_DURATION_MILLIS = 60 * 60 * 1000L;

    private static final SecureRandom RANDOM = new SecureRandom();

    protected final String identityPoolId;
    protected final Regions region;
    protected String identityId;
    protected AWSSessionCredentials sessionCredentials;
    protected Date sessionCredentialsExpiration;

    public CognitoCredentialsProvider(String identityPoolId, Regions region) {
        if (identityPoolId == null || !identityPoolId.matches("[\\w-]+:[0-9a-f-]+")) {
            throw new IllegalArgumentException("Invalid identity pool id: " + identityPoolId);
        }
        this.identityPoolId = identityPoolId;
        this.region = region;
    }

    public String getIdentityPoolId() {
        return identityPoolId;
    }

    public synchronized String getIdentityId() {
        if (identityId == null) {
            identityId = region.getName() + ":" + UUID.randomUUID();
        }
        return identityId;
    }

    @Override
    public synchronized AWSSessionCredentials getCredentials() {
        if (sessionCredentials == null || sessionCredentialsExpiration == null
                || sessionCredentialsExpiration.getTime() <= System.currentTimeMillis()) {
            refresh();
        }
        return sessionCredentials;
    }

    @Override
    public synchronized void refresh() {
        if (getIdentityId() == null) {
            throw new AmazonClientException("Unable to get an identity id for " + identityPoolId);
        }
        sessionCredentials = new BasicSessionCredentials("ASIA" + randomText(16), randomText(40), randomText(64));
        sessionCredentialsExpiration = new Date(System.currentTimeMillis() + SESSION_DURATION_MILLIS);
    }

    static String randomText(int length) {
        final String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";
        StringBuilder text = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            text.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return text.toString();
    }
}

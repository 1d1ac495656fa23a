// Stand-in for com.amazonaws.auth.CognitoCachingCredentialsProvider (AWS Android SDK core, not
// served): a CognitoCredentialsProvider that keeps the identity id and the session credentials in
// the app's SharedPreferences, so they survive restarts, as the library does.
package com.amazonaws.auth;

import android.content.Context;
import android.content.SharedPreferences;

import com.amazonaws.regions.Regions;

import java.util.Date;

public class CognitoCachingCredentialsProvider extends CognitoCredentialsProvider {

    private final SharedPreferences prefs;

    public CognitoCachingCredentialsProvider(Context context, String identityPoolId, Regions region) {
        super(identityPoolId, region);
        if (context == null) {
            throw new IllegalArgumentException("context can't be null");
        }
        prefs = context.getSharedPreferences("com.amazonaws.android.auth", Context.MODE_PRIVATE);
        identityId = prefs.getString(key("identityId"), null);
        String accessKey = prefs.getString(key("accessKey"), null);
        long expiration = prefs.getLong(key("expirationDate"), 0L);
        if (accessKey != null && expiration > 0L) {
            sessionCredentials = new BasicSessionCredentials(accessKey,
                    prefs.getString(key("secretKey"), null), prefs.getString(key("sessionToken"), null));
            sessionCredentialsExpiration = new Date(expiration);
        }
    }

    private String key(String name) {
        return identityPoolId + "." + name;
    }

    @Override
    public synchronized String getIdentityId() {
        boolean known = identityId != null;
        String id = super.getIdentityId();
        if (!known) {
            prefs.edit().putString(key("identityId"), id).apply();
        }
        return id;
    }

    @Override
    public synchronized void refresh() {
        // Here super.refresh() makes the credentials locally instead of asking Cognito, so the
        // values cached below are those local ones.
        super.refresh();
        prefs.edit()
                .putString(key("accessKey"), sessionCredentials.getAWSAccessKeyId())
                .putString(key("secretKey"), sessionCredentials.getAWSSecretKey())
                .putString(key("sessionToken"), sessionCredentials.getSessionToken())
                .putLong(key("expirationDate"), sessionCredentialsExpiration.getTime())
                .apply();
    }
}

// Stand-in for com.google.android.gms.analytics.Tracker (play-services-analytics; implementation not
// served): keeps the tracker's own parameters, merges them into every hit it is sent and keeps the
// hits in memory (getSentHits(), a stand-in member for tests) instead of dispatching them.
package com.google.android.gms.analytics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Tracker {

    private final Map<String, String> params = new HashMap<>();
    private final List<Map<String, String>> sentHits = Collections.synchronizedList(new ArrayList<>());

    Tracker(Context context, String clientId, String trackingId) {
        params.put("&v", "1");
        params.put("&cid", clientId);
        params.put("&an", context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString());
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (info.versionName != null) {
                params.put("&av", info.versionName);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.w("GAv4", "Package name not found: " + e);
        }
        params.put("&ul", Locale.getDefault().toLanguageTag().toLowerCase(Locale.ROOT));
        if (trackingId != null) {
            params.put("&tid", trackingId);
        }
    }

    public void set(String key, String value) {
        if (key == null) {
            Log.w("GAv4", "Tracker.set() called with a null paramName.");
            return;
        }
        synchronized (params) {
            params.put(key, value);
        }
    }

    public String get(String key) {
        synchronized (params) {
            return params.get(key);
        }
    }

    public void setScreenName(String screenName) {
        set("&cd", screenName);
    }

    /**
     * Merges the tracker's parameters with the hit's (the hit's win). As in the library, a hit
     * without a hit type or without a tracking id is dropped with a warning.
     */
    public void send(Map<String, String> hitParams) {
        Map<String, String> hit = new HashMap<>();
        synchronized (params) {
            hit.putAll(params);
        }
        if (hitParams != null) {
            hit.putAll(hitParams);
        }
        if (TextUtils.isEmpty(hit.get("&tid"))) {
            Log.w("GAv4", "Missing tracking id (&tid) parameter.");
            return;
        }
        if (TextUtils.isEmpty(hit.get("&t"))) {
            Log.w("GAv4", "Missing hit type (&t) parameter.");
            return;
        }
        sentHits.add(Collections.unmodifiableMap(hit));
    }

    /** Stand-in member (not in the library): the hits sent so far, oldest first. */
    public List<Map<String, String>> getSentHits() {
        synchronized (sentHits) {
            return new ArrayList<>(sentHits);
        }
    }
}

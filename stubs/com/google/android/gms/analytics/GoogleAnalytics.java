// Stand-in for com.google.android.gms.analytics.GoogleAnalytics (play-services-analytics; its
// implementation AAR is not served): the process-wide analytics instance that creates trackers from
// a tracker configuration XML resource. Nothing is dispatched to a server; the trackers keep the
// hits they are sent (Tracker.getSentHits()). Automatic activity tracking and exception reporting
// (ga_autoActivityTracking, ga_reportUncaughtExceptions) are not done.
package com.google.android.gms.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.Log;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class GoogleAnalytics {

    private static final String TAG = "GAv4";

    private static GoogleAnalytics instance;

    private final Context context;
    private final String clientId;
    private int localDispatchPeriod = 1800;

    private GoogleAnalytics(Context context) {
        this.context = context;
        // The client id identifies the app installation and survives restarts, as in the library.
        SharedPreferences prefs = context.getSharedPreferences("gaClientIdData", Context.MODE_PRIVATE);
        String id = prefs.getString("clientId", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("clientId", id).apply();
        }
        this.clientId = id;
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new GoogleAnalytics(context.getApplicationContext());
        }
        return instance;
    }

    public void setLocalDispatchPeriod(int dispatchPeriodInSeconds) {
        Log.v(TAG, "setLocalDispatchPeriod (sec): " + dispatchPeriodInSeconds);
        localDispatchPeriod = dispatchPeriodInSeconds;
    }

    /**
     * Reads the tracker configuration (string ga_trackingId, string ga_sampleFrequency, bool
     * ga_anonymizeIp, ...) from the given XML resource, as the library does. A missing resource
     * gives a tracker without configuration.
     */
    public synchronized Tracker newTracker(int configResId) {
        Map<String, String> config = new HashMap<>();
        try (XmlResourceParser parser = context.getResources().getXml(configResId)) {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && !"resources".equals(parser.getName())) {
                    String name = parser.getAttributeValue(null, "name");
                    String value = parser.nextText();
                    if (name != null && value != null) {
                        config.put(name, value.trim());
                    }
                }
            }
        } catch (Resources.NotFoundException | java.io.IOException | org.xmlpull.v1.XmlPullParserException e) {
            Log.w(TAG, "Error reading tracker configuration " + configResId + ": " + e);
        }
        Tracker tracker = new Tracker(context, clientId, config.get("ga_trackingId"));
        if ("true".equals(config.get("ga_anonymizeIp"))) {
            tracker.set("&aip", "1");
        }
        if (config.containsKey("ga_sampleFrequency")) {
            tracker.set("&sf", config.get("ga_sampleFrequency"));
        }
        return tracker;
    }

    /** Stand-in member (not in the library): the period set by setLocalDispatchPeriod. */
    public int getLocalDispatchPeriod() {
        return localDispatchPeriod;
    }
}

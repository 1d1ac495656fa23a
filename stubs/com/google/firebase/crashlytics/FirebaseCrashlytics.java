// Stand-in for com.google.firebase:firebase-crashlytics (not served): FirebaseCrashlytics as
// AudioService calls it. log() keeps the breadcrumb lines, most recent last, that the real SDK
// would attach to the next crash report, and echoes them to logcat.
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class FirebaseCrashlytics {

    /** The real SDK keeps at most 64 KB of log text per session; older lines are dropped first. */
    static final int MAX_LOG_CHARS = 64 * 1024;

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private final List<String> logs = new ArrayList<>();
    private int logChars;

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public synchronized void log(String message) {
        String line = String.valueOf(message);
        logs.add(line);
        logChars += line.length();
        while (logChars > MAX_LOG_CHARS && logs.size() > 1) {
            logChars -= logs.remove(0).length();
        }
        Log.d("FirebaseCrashlytics", line);
    }
}

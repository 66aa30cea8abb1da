// Stand-in for Crashlytics, which is not served here: only the members this app calls.
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

/** No crash reports are sent: log lines, the user id and exceptions go to the Android log. */
public class Crashlytics extends Kit {

    private static final String TAG = "Crashlytics";

    /**
     * This works even before Fabric.with, whereas the library's static calls throw
     * IllegalStateException until Crashlytics is started.
     */
    public static void log(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void setUserIdentifier(String identifier) {
        Log.i(TAG, "user id: " + identifier);
    }

    public static void logException(Throwable throwable) {
        if (throwable != null) {
            Log.w(TAG, "exception", throwable);
        }
    }
}

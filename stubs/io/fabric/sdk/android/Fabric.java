// Stand-in for Fabric, which is not served here: only the members this app calls.
package io.fabric.sdk.android;

import android.content.Context;

/** Records that the kits were started; they report nowhere but the Android log. */
public class Fabric {

    private static volatile Fabric singleton;

    public static Fabric with(Context context, Kit... kits) {
        // The kits are neither kept nor started, whereas Fabric initializes each one.
        synchronized (Fabric.class) {
            if (singleton == null) {
                singleton = new Fabric();
            }
        }
        return singleton;
    }

    public static boolean isInitialized() {
        return singleton != null;
    }
}

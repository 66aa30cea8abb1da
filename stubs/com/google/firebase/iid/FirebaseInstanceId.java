// Stand-in for Firebase Instance ID, which is not served here: only the members this app calls.
package com.google.firebase.iid;

import java.io.IOException;
import java.util.UUID;

/**
 * The app's push token. No push service issues tokens here, so a random one is made on first use
 * and kept for the life of the process, until {@link #deleteInstanceId} drops it.
 */
public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private String token;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public synchronized String getToken() {
        // The token is given at once, whereas Firebase's getToken may return null while the token
        // is still being fetched.
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        return token;
    }

    public synchronized void deleteInstanceId() throws IOException {
        token = null;
    }
}

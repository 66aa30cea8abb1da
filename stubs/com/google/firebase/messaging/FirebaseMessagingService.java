// Stand-in for Firebase Cloud Messaging, which is not served here: only the members this app calls.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * An Android Service that hands each intent it is started with (action
 * com.google.firebase.MESSAGING_EVENT) to {@link #onMessageReceived} as a {@link RemoteMessage}.
 * No push service delivers messages here; whoever starts the service plays that part.
 */
public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            onMessageReceived(new RemoteMessage(intent.getExtras()));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

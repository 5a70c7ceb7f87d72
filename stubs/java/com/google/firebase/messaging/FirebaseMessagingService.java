// Stand-in for Firebase Cloud Messaging's service base class (Google's push service is not here).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for Firebase's messaging service base class. Google's push servers are not here: a push
 * is handed in by calling onMessageReceived on the app's service with a RemoteMessage.
 */
public abstract class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

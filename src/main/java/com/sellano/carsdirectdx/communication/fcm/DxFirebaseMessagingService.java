/*
 * Receives Firebase Cloud Messaging messages and turns those with a notification payload into a
 * system notification that opens HomeActivity on the lead named in the data payload. Other
 * messages are only logged by sender. The lead id, type and date travel as intent extras, together
 * with a dedicated action, so the activity can tell a tap on this notification from an ordinary
 * launch.
 */
package com.sellano.carsdirectdx.communication.fcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v7.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.sellano.carsdirectdx.R;
import com.sellano.carsdirectdx.ui.activity.HomeActivity;
import com.sellano.carsdirectdx.utils.Constants;

import java.util.Map;

public class DxFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "Firebase";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData() != null && remoteMessage.getData().size() >= 0) {
            // Only messages with a notification part produce anything; the title and body come
            // from it, and the lead fields come from the data map.
            if (remoteMessage.getNotification() != null) {
                // Check if message contains a notification payload.
                sendNotification(remoteMessage.getData(), remoteMessage.getNotification());
                return;
            }
        }
    }

    private void sendNotification(Map<String, String> data, RemoteMessage.Notification remoteMessageNotification) {
        Intent intent = new Intent(this, HomeActivity.class);
        // lead_id must be a decimal long: a missing or non-numeric value makes parseLong throw
        // NumberFormatException, and no notification is shown.
        intent.putExtra(Constants.EXTRA_LEAD_LONG_ID,Long.parseLong(data.get("lead_id")));
        intent.putExtra(Constants.EXTRA_LEAD_TYPE,data.get("lead_type"));
        intent.putExtra(Constants.EXTRA_LEAD_DATE,data.get("lead_date"));
        intent.setAction(Constants.ACTION_NOTIFICATION);
        // One-shot, so the intent can be sent once. Request code 0 is shared by every
        // notification, so the newest lead's extras replace those of one not yet tapped.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                (NotificationCompat.Builder) new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.ic_notification)
                        .setContentTitle(remoteMessageNotification.getTitle())
                        .setContentText(remoteMessageNotification.getBody())
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // A fixed id of 0 means each new notification replaces the one still on screen, matching
        // the shared request code of the pending intent above.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }
}

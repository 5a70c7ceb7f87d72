/*
 * Hands pushes straight to the app's messaging service and checks the notification it posts.
 * Tapping that notification should open home at the lead's month and then the lead's details. A
 * data-only push should show nothing. The test also turns the notifications switch off and on,
 * watching the backend's device registry and this install's push token.
 */
package com.sellano.carsdirectdx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.widget.EditText;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.sellano.carsdirectdx.communication.fcm.DxFirebaseMessagingService;
import com.sellano.carsdirectdx.ui.activity.HomeActivity;
import com.sellano.carsdirectdx.ui.activity.LoginActivity;
import com.sellano.carsdirectdx.utils.AppSharePreferences;
import com.sellano.carsdirectdx.utils.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/**
 * A push becomes a notification that opens the lead at its month; the notifications
 * switch.
 */
public class PushTest extends AppTest {

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static void push(Map<String, String> data, RemoteMessage.Notification notification) {
        // setupService creates the service, and the push is delivered by calling onMessageReceived
        // directly.
        Robolectric.setupService(DxFirebaseMessagingService.class).onMessageReceived(new RemoteMessage("sender", data, notification));
    }

    private static Map<String, String> lead(String id, String month) {
        Map<String, String> data = new HashMap<>();
        data.put("lead_id", id);
        data.put("lead_type", "New");
        // lead_date holds a MonthOption's toString form of the lead's month.
        data.put("lead_date", month);
        return data;
    }

    @Test
    public void pushOpensTheLeadAtItsMonth() throws Exception {
        String leadMonth = HomeTest.monthsAgo(1).toString();
        // The first push is for a lead this month; the second is for a lead last month.
        push(lead("5002", HomeTest.monthsAgo(0).toString()), new RemoteMessage.Notification("New lead", "Mary Jones: 2017 Toyota Camry"));
        // The newer push replaces the one not yet tapped.
        push(lead("5003", leadMonth), new RemoteMessage.Notification("New lead", "Peter Brown: 2016 Ford Fusion"));

        // After two pushes, the single notification expected holds the second push's text.
        Notification notification = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals("New lead", shadowOf(notification).getContentTitle());
        assertEquals("Peter Brown: 2016 Ford Fusion", shadowOf(notification).getContentText());

        // getSavedIntent returns the intent wrapped inside the notification's PendingIntent.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Constants.ACTION_NOTIFICATION, tap.getAction());
        HomeActivity home = startHome(tap);
        Intent details = shadowOf(home).getNextStartedActivity();
        // Home, started by the tap, goes on to open lead 5003's details.
        assertEquals(5003L, details.getLongExtra(Constants.EXTRA_LEAD_LONG_ID, 0));
        // The push's lead_type "New" has to arrive as lead type id 2000.
        assertEquals(2000, details.getIntExtra(Constants.EXTRA_LEAD_TYPE_ID, 0));
        // The new cars card shows last month's count, the month of the tapped lead.
        assertEquals("New Cars: 1 email leads", HomeTest.card(home, 0));
        assertEquals(leadMonth, HomeTest.spinner(home).getSelectedItem().toString());
    }

    @Test
    public void dataOnlyPushShowsNothing() {
        Map<String, String> data = new HashMap<>();
        data.put("lead_id", "5003");
        // A null notification payload makes this a data-only push.
        push(data, null);

        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
    }

    @Test
    public void switchingNotificationsOffDeletesTheDeviceAndTheToken() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edit_username)).setText("dealer");
        ((EditText) login.findViewById(R.id.edit_password)).setText("secret");
        login.findViewById(R.id.button_login).performClick();
        String token = FirebaseInstanceId.getInstance().getToken();
        // Logging in registers the current push token with the backend.
        waitFor(() -> backend.devices.containsKey(token));

        HomeActivity home = startHome();
        ((RecyclerView) home.findViewById(R.id.listview_drawer)).getChildAt(1).performClick();
        waitFor(() -> home.findViewById(R.id.switch_enable) != null);
        SwitchCompat enabled = (SwitchCompat) home.findViewById(R.id.switch_enable);
        assertTrue(enabled.isChecked());

        enabled.performClick();
        // Switching off must remove this device from the backend, clear the preference and delete
        // the instance id.
        waitFor(() -> !backend.devices.containsKey(token));
        assertFalse(AppSharePreferences.getInstance().isPushNotificationsEnabled());
        // A different token after deletion shows that the old one was discarded.
        assertNotEquals(token, FirebaseInstanceId.getInstance().getToken());

        enabled.performClick();
        // Switching back on sets the preference right away; the test does not wait for a new
        // registration.
        assertTrue(AppSharePreferences.getInstance().isPushNotificationsEnabled());
    }
}

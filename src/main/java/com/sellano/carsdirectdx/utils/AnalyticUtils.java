/*
 * Sends Google Analytics event and screen-view hits through the application's default tracker. The
 * constants pair action strings with category strings for login, leads, contact and
 * push-notification events. trackEventWithDealerId reads the stored dealer id and passes it as the
 * label to trackEventByLabel, so both event methods end in the same send. trackScreen sets the
 * screen name on the shared tracker, and that name stays on it for later hits.
 */
package com.sellano.carsdirectdx.utils;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.sellano.carsdirectdx.DxApplication;

@SuppressWarnings("ALL")
public class AnalyticUtils {

    // user
    public static final String ACTION_LOGIN = "User Logged In";
    public static final String ACTION_LOGOUT = "User Logged Out";
    public static final String CATEGORY_USER = "Login";

    // lead list
    public static final String ACTION_LEADS_LIST = "Lead List View";
    public static final String ACTION_LEAD_VIEW = "Lead Details View";
    public static final String CATEGORY_LEADS = "Leads";

    // contact
    public static final String ACTION_SEND_MESSAGE = "Sent Contact Us Message";
    public static final String ACTION_CALL = "Call Lead Button";
    public static final String CATEGORY_CONTACT = "Contact Us";

    public static final String ACTION_PUSH_ENABLE = "Enabled Push Notifications";
    public static final String ACTION_PUSH_DISABLE = "Disabled Push Notifications";
    public static final String CATEGORY_NOTIFICATIONS = "Push Notifications";

    public static void trackEventByLabel(String category, String action,
            String label) {
        // Get tracker.
        Tracker t = DxApplication.getDefaultTracker();
        // Build and send an Event.
        t.send(new HitBuilders.EventBuilder().setCategory(category)
                .setAction(action).setLabel(label).build());
    }

    public static void trackEventWithDealerId(String category, String action) {
        String dealerId = AppSharePreferences.getInstance().getDealerId();
        // If no dealer id is stored, getDealerId returns an empty string, so the label is just
        // "DealerID: ".
        trackEventByLabel(category, action, "DealerID: " + dealerId);
    }

    public static void trackScreen(String screenName) {
        Tracker mTracker = DxApplication.getDefaultTracker();
        // The screen view takes its name from the tracker, so the name must be set before the hit
        // is built and sent.
        mTracker.setScreenName(screenName);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}

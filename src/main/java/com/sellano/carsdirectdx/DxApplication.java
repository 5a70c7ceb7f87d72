/*
 * Keeps the running Application in a static field so code without a Context can reach it through
 * getContext. At startup it loads stored data and registers a receiver that shows a long toast
 * whenever the no-network broadcast arrives. The analytics tracker is built on its first request
 * and reused after that.
 */
package com.sellano.carsdirectdx;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.sellano.carsdirectdx.utils.Constants;
import com.sellano.carsdirectdx.utils.StorageUtils;

/**
 * Holds the application context and the analytics tracker for the app's static helpers.
 */
public class DxApplication extends Application {

    private static DxApplication instance;
    private Tracker tracker;

    public static Context getContext() {
        return instance;
    }

    public static synchronized Tracker getDefaultTracker() {
        // The method reads instance without a null check, so it needs onCreate to have run. Being
        // synchronized, two first callers still build only one tracker.
        if (instance.tracker == null) {
            instance.tracker = GoogleAnalytics.getInstance(instance).newTracker(instance.getString(R.string.ga_tracking_id));
        }
        return instance.tracker;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This is set first, so getContext returns this object for the rest of startup.
        instance = this;
        StorageUtils.loadFile();

        // BaseTask broadcasts a failed call; the user is told here, whatever screen is open.
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Toast.makeText(context, R.string.error_no_network, Toast.LENGTH_LONG).show();
            }
        }, new IntentFilter(Constants.ACTION_NO_NETWORK));
    }
}

/*
 * Shows a toolbar and a switch for push notifications, starting from the saved preference. Each
 * toggle saves the new value and logs an enable or disable analytics event. Turning it on only
 * calls FirebaseInstanceId.getToken. Turning it off starts a new thread that sends the current
 * token to DeleteFcmToken and then deletes the Firebase instance id.
 */
package com.sellano.carsdirectdx.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.google.firebase.iid.FirebaseInstanceId;
import com.sellano.carsdirectdx.R;
import com.sellano.carsdirectdx.communication.exceptions.EmptyTaskSubscriber;
import com.sellano.carsdirectdx.communication.tasks.DeleteFcmToken;
import com.sellano.carsdirectdx.utils.AnalyticUtils;
import com.sellano.carsdirectdx.utils.AppSharePreferences;

import java.io.IOException;

public class NotificationsFragment extends DxFragment {

    private SwitchCompat switchNotifications;

    public static NotificationsFragment newInstance() {
        return new NotificationsFragment();
    }

    @Override
    protected void initViews(View container) {
        super.initViews(container);

        setupToolbarWithMenu(getString(R.string.notifications_text_title));

        switchNotifications = (SwitchCompat)findViewById(R.id.switch_enable);
        // setChecked runs before the listener is attached, so loading the saved value does not
        // count as a toggle, save again or log an event.
        switchNotifications.setChecked(AppSharePreferences.getInstance().isPushNotificationsEnabled());
        switchNotifications.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The preference is saved on every change, before any Firebase work is started.
                AppSharePreferences.getInstance().setPushNotificationsEnabled(isChecked);

                AnalyticUtils.trackEventWithDealerId(
                        AnalyticUtils.CATEGORY_NOTIFICATIONS,
                        isChecked ? AnalyticUtils.ACTION_PUSH_ENABLE : AnalyticUtils.ACTION_PUSH_DISABLE);

                if (isChecked) {
                    FirebaseInstanceId.getInstance().getToken();
                } else {
                    Thread deleteToken = new Thread(new Runnable() {
                        public void run() {
                            // Running on background thread: important!
                            try {
                                // The token is read and handed to DeleteFcmToken before
                                // deleteInstanceId runs; reversing the order would read the token
                                // after its instance id is gone.
                                new DeleteFcmToken(FirebaseInstanceId.getInstance().getToken()).create().subscribe(new EmptyTaskSubscriber());
                                FirebaseInstanceId.getInstance().deleteInstanceId();
                            } catch (IOException e) {
                                // An IOException is only printed, and the saved preference stays
                                // off.
                                e.printStackTrace();
                            }
                        }
                    });
                    deleteToken.start();
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notifications, container, false);
        // initViews needs the inflated view so it can find the switch and set up the toolbar.
        initViews(view);
        return view;
    }
}

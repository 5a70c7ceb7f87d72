/*
 * Hosts the navigation drawer and puts the chosen screen in the container. When launched with the
 * notification action, it sets the shared CURRENT_MONTH from the lead's date extra before the
 * layout is inflated, because the drawer fragment asks for the first screen during inflation. On a
 * fresh start it then opens LeadsActivity with the lead's id and type, so the details show above
 * home. showFragment keeps the drawer's active item in step with the screen on show.
 */
package com.sellano.carsdirectdx.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.sellano.carsdirectdx.R;
import com.sellano.carsdirectdx.domain.DrawerItem;
import com.sellano.carsdirectdx.domain.MonthOption;
import com.sellano.carsdirectdx.ui.fragment.ContactUsFragment;
import com.sellano.carsdirectdx.ui.fragment.HomeFragment;
import com.sellano.carsdirectdx.ui.fragment.NavigationDrawerFragment;
import com.sellano.carsdirectdx.ui.fragment.NotificationsFragment;
import com.sellano.carsdirectdx.utils.Constants;
import com.sellano.carsdirectdx.utils.FormatUtil;

import java.text.ParseException;
import java.util.Calendar;

/**
 * The drawer and the screen it picks. Opened from a push notification, it shows the lead's month
 * and opens the lead's details.
 */
public class HomeActivity extends AppCompatActivity implements NavigationDrawerFragment.NavigationDrawerCallbacks {

    private NavigationDrawerFragment mNavigationDrawerFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This runs before super.onCreate and setContentView, so the month is in place when the
        // first screen is built.
        Intent intent = getIntent();
        boolean fromNotification = Constants.ACTION_NOTIFICATION.equals(intent.getAction());
        if (fromNotification) {
            try {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(FormatUtil.parseNotificationDate(intent.getStringExtra(Constants.EXTRA_LEAD_DATE)));
                // Calendar.MONTH is 0-based, as MonthOption expects: a lead dated in March gives
                // month 2.
                Constants.CURRENT_MONTH = new MonthOption(calendar.get(Calendar.MONTH), calendar.get(Calendar.YEAR));
            } catch (ParseException e) {
                // A date that fails to parse leaves CURRENT_MONTH as it was, and home still opens.
                e.printStackTrace();
            }
        }

        super.onCreate(savedInstanceState);
        // The drawer fragment asks for its first screen while this layout is inflated.
        setContentView(R.layout.activity_home);
        mNavigationDrawerFragment = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        mNavigationDrawerFragment.setUp(R.id.navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout));

        // This only runs on a fresh start. After a recreation the details activity was launched
        // already, and launching it again would stack a second copy.
        if (fromNotification && savedInstanceState == null) {
            String leadType = intent.getStringExtra(Constants.EXTRA_LEAD_TYPE);
            Intent details = new Intent(this, LeadsActivity.class);
            // The id falls back to 0 if the notification has none. The product id comes from the
            // type string, not from the intent.
            details.putExtra(Constants.EXTRA_LEAD_LONG_ID, intent.getLongExtra(Constants.EXTRA_LEAD_LONG_ID, 0));
            details.putExtra(Constants.EXTRA_LEAD_TYPE, leadType);
            details.putExtra(Constants.EXTRA_LEAD_TYPE_ID, Constants.getProductId(leadType));
            startActivity(details);
        }
    }

    @Override
    public void onNavigationDrawerItemSelected(int position, DrawerItem item, View view) {
        if (item == null) {
            // The first screen: for a notification, home at the lead's month.
            showFragment(HomeFragment.newInstance(getIntent().getStringExtra(Constants.EXTRA_LEAD_DATE)), DrawerItem.ID_HOME);
        } else if (item.getId() == DrawerItem.ID_NOTIFICATIONS) {
            showFragment(NotificationsFragment.newInstance(), DrawerItem.ID_NOTIFICATIONS);
        } else if (item.getId() == DrawerItem.ID_CONTACT_US) {
            showFragment(ContactUsFragment.newInstance(null, false), DrawerItem.ID_CONTACT_US);
        } else {
            // Home itself and any other item show home with no date argument.
            showFragment(HomeFragment.newInstance(), DrawerItem.ID_HOME);
        }
    }

    @Override
    public void switchToContactUsFragment(String message) {
        showFragment(ContactUsFragment.newInstance(message, false), DrawerItem.ID_CONTACT_US);
    }

    public void refreshSlidingMenu() {
        mNavigationDrawerFragment.refreshItems();
    }

    private void showFragment(Fragment fragment, int drawerItemId) {
        // Null while the drawer fragment itself asks for the first screen; its items start with
        // home active.
        if (mNavigationDrawerFragment != null) {
            mNavigationDrawerFragment.setActiveItem(drawerItemId);
        }
        // replace keeps one screen in the container. The transaction is not put on the back stack,
        // so back leaves the activity instead of returning to the previous screen.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}

/*
 * Drives home's navigation drawer. Tapping the rows at positions 1, 2 and 0 should swap the screen
 * and move the active item. Signing out should end the server session, clear the stored login and
 * open the login screen on a cleared task. It should still open login, without a crash, when the
 * server is down.
 */
package com.sellano.carsdirectdx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.sellano.carsdirectdx.ui.activity.HomeActivity;
import com.sellano.carsdirectdx.ui.activity.LoginActivity;
import com.sellano.carsdirectdx.ui.fragment.NavigationDrawerFragment;
import com.sellano.carsdirectdx.utils.AppSharePreferences;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The drawer's items switch home's screen; sign out.
 */
public class DrawerTest extends AppTest {

    private static void pick(HomeActivity activity, int position) throws Exception {
        RecyclerView items = (RecyclerView) activity.findViewById(R.id.listview_drawer);
        // Positions 0, 1 and 2 are home, notifications and contact us.
        items.getChildAt(position).performClick();
        // An always-true condition idles the main looper once for 20 ms, which lets the fragment
        // change commit.
        waitFor(() -> true);
    }

    @Test
    public void itemsSwitchTheScreenAndMarkTheActiveItem() throws Exception {
        HomeActivity activity = startHome();
        NavigationDrawerFragment drawer = (NavigationDrawerFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.navigation_drawer);

        pick(activity, 1);
        assertNotNull(activity.findViewById(R.id.switch_enable));
        // The active item is the DrawerItem id. The test expects 5 for notifications, 6 for
        // contact us and 1 for home.
        assertEquals(5, drawer.getActiveItem());

        pick(activity, 2);
        assertNotNull(activity.findViewById(R.id.button_send));
        assertEquals(6, drawer.getActiveItem());

        pick(activity, 0);
        assertNotNull(activity.findViewById(android.R.id.list));
        assertEquals(1, drawer.getActiveItem());
    }

    @Test
    public void signOutForgetsTheLoginAndOpensLogin() throws Exception {
        HomeActivity activity = startHome();
        // The token is read before signing out, so the test can later check that the server
        // session has ended.
        String token = AppSharePreferences.getInstance().getToken();

        activity.findViewById(R.id.sign_out).performClick();
        waitFor(() -> !backend.isSignedIn(token));
        waitFor(() -> !AppSharePreferences.getInstance().isLoggedIn());

        assertNull(AppSharePreferences.getInstance().getUsername());
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The mask checks only that FLAG_ACTIVITY_CLEAR_TASK is set, whatever other flags are
        // present.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    @Test
    public void signOutWithoutNetworkOpensLoginWithoutACrash() throws Exception {
        HomeActivity activity = startHome();
        backend.stop();

        activity.findViewById(R.id.sign_out).performClick();
        // The toast shows the sign-out call failed. The sleep and the extra idle let the rest of
        // sign-out finish before the started activity is checked.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        Thread.sleep(100);
        waitFor(() -> true);

        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}

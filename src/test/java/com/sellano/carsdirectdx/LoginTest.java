/*
 * Fills and submits the login form of a fresh LoginActivity, then checks the form's messages, what
 * a successful login stores and starts, and a refused login. It also checks that a stored token
 * skips the form, and that hiding the progress dialog right after showing it leaves no dialog
 * fragment. The backend's sessions and devices maps show what reached the server.
 */
package com.sellano.carsdirectdx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.google.firebase.iid.FirebaseInstanceId;
import com.sellano.carsdirectdx.ui.activity.HomeActivity;
import com.sellano.carsdirectdx.ui.activity.LoginActivity;
import com.sellano.carsdirectdx.ui.fragment.DxFragment;
import com.sellano.carsdirectdx.utils.AppSharePreferences;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The login form's checks, a good login and a refused one.
 */
public class LoginTest extends AppTest {

    private Activity submit(String username, String password) {
        // Each submit builds a new activity, so a message from one check cannot carry over into
        // the next.
        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_username)).setText(username);
        ((EditText) activity.findViewById(R.id.edit_password)).setText(password);
        activity.findViewById(R.id.button_login).performClick();
        return activity;
    }

    @Test
    public void formChecksShowTheirMessages() {
        // The username is checked before the password. "abc" has three characters, one short of
        // the four-character minimum.
        assertEquals("Please enter your username.", text(submit("", "secret").getWindow().getDecorView(), R.id.text_error_message));
        assertEquals("Please enter your password.", text(submit("dealer", "").getWindow().getDecorView(), R.id.text_error_message));
        assertEquals("The password must have at least 4 characters.",
                text(submit("dealer", "abc").getWindow().getDecorView(), R.id.text_error_message));
    }

    @Test
    public void goodCredentialsStoreTheLoginOpenHomeAndRegisterThePushToken() throws Exception {
        Activity activity = submit("dealer", "secret");
        // The login activity finishing is the sign that login succeeded.
        waitFor(() -> activity.isFinishing());

        AppSharePreferences preferences = AppSharePreferences.getInstance();
        // The stored token must be one the backend holds a session for.
        assertTrue(backend.isSignedIn(preferences.getToken()));
        assertEquals("dealer", preferences.getUsername());
        // The password is stored along with the username. SessionTest changes that stored password
        // to make a repeat login fail.
        assertEquals("secret", preferences.getPassword());
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK clears the task, so the login screen is not left under home.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // After login, this install's push token must reach the backend's device registry.
        waitFor(() -> backend.devices.containsKey(FirebaseInstanceId.getInstance().getToken()));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndEnablesTheButtonAgain() throws Exception {
        Activity activity = submit("dealer", "wrong-password");
        View screen = activity.getWindow().getDecorView();
        // The wait ends at the first error text, which comes from the server's 401 reply.
        waitFor(() -> text(screen, R.id.text_error_message).length() > 0);

        assertEquals("Invalid username or password.", text(screen, R.id.text_error_message));
        assertTrue(activity.findViewById(R.id.button_login).isEnabled());
        // A refused login stores no token.
        assertEquals(null, AppSharePreferences.getInstance().getToken());
    }

    @Test
    public void launcherWithATokenOpensHome() throws Exception {
        // login() leaves a stored token, so LoginActivity forwards to home during setup and
        // finishes.
        login();
        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        assertTrue(activity.isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void progressHiddenBeforeItsDialogIsAddedLeavesNone() {
        FragmentActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        DxFragment login = (DxFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);

        login.showProgressDialog();
        // The hide comes before the show's fragment transaction has run.
        login.hideProgressDialog();
        // Idling the main looper runs the pending fragment transactions before the check.
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(activity.getSupportFragmentManager().findFragmentByTag("progress_dialog"));
    }
}

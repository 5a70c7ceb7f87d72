package com.sellano.carsdirectdx;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sellano.carsdirectdx.communication.exceptions.EmptyTaskSubscriber;
import com.sellano.carsdirectdx.communication.tasks.LoginTask;
import com.sellano.carsdirectdx.ui.activity.HomeActivity;
import com.sellano.carsdirectdx.utils.AppSharePreferences;
import com.sellano.carsdirectdx.utils.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.StubBackend;

/**
 * Runs each test against a fresh backend stand-in on the port that server_url names, with no
 * stored login.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected StubBackend backend;
    protected int port;
    /** What reached the main thread's uncaught exception handler: a crash on a device. */
    private final List<Throwable> crashes = new ArrayList<>();

    @Before
    public void startBackend() throws Exception {
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        AppSharePreferences.getInstance().clear();
        Constants.CURRENT_MONTH = null;
        port = Uri.parse(DxApplication.getContext().getString(R.string.server_url)).getPort();
        backend = new StubBackend(port, new File("stubs/backend-data.json"));
        backend.start();
    }

    @After
    public void stopBackend() {
        backend.stop();
        if (!crashes.isEmpty()) {
            throw new AssertionError("The app crashed", crashes.get(0));
        }
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("Timed out");
    }

    protected void login() throws Exception {
        AppSharePreferences.getInstance().clear();
        new LoginTask("dealer", "secret").create().subscribe(new EmptyTaskSubscriber());
        // The reply is handled off the main thread: it stores the token, then the username, then
        // the password.
        waitFor(() -> "secret".equals(AppSharePreferences.getInstance().getPassword()));
    }

    /**
     * Logs in and opens home once its three lead type cards show. As on a device, home's first
     * frame (and with it the toolbar's month menu) comes before the server's first answer: the
     * stand-in waits until then.
     */
    protected HomeActivity startHome(Intent intent) throws Exception {
        login();
        HomeActivity activity;
        synchronized (backend) {
            activity = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        waitFor(() -> list(activity).getChildCount() == 3);
        return activity;
    }

    protected HomeActivity startHome() throws Exception {
        return startHome(null);
    }

    protected static RecyclerView list(android.app.Activity activity) {
        return (RecyclerView) activity.findViewById(android.R.id.list);
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}

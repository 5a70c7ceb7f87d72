/*
 * Runs GetExtranetDealerTask against the backend in four situations: an expired token, a repeat
 * login that fails, a stopped server, and a reply that is not the API's JSON. An expired token
 * should lead to a silent new login and a successful call. The failures must reach the
 * subscriber's onError, and a network failure must also show a toast. The helper end records only
 * how a subscription ends.
 */
package com.sellano.carsdirectdx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.sellano.carsdirectdx.communication.tasks.BaseTask;
import com.sellano.carsdirectdx.communication.tasks.GetExtranetDealerTask;
import com.sellano.carsdirectdx.domain.ApiResponse;
import com.sellano.carsdirectdx.domain.Dealer;
import com.sellano.carsdirectdx.utils.AppSharePreferences;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * An expired token logs in again and the call goes through; a failed call reaches its
 * subscriber as an error, and a network failure tells the user.
 */
public class SessionTest extends AppTest {

    /** Runs the task and returns how its subscriber heard it end: "completed" or "error: message". */
    private static String end(BaseTask<?> task) throws Exception {
        // Only terminal events are recorded; onNext is ignored, so the first entry tells how the
        // task ended.
        List<String> ends = new ArrayList<>();
        task.create().subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
                ends.add("completed");
            }

            @Override
            public void onError(Throwable e) {
                ends.add("error: " + e.getMessage());
            }

            @Override
            public void onNext(Object o) {
            }
        });
        waitFor(() -> !ends.isEmpty());
        return ends.get(0);
    }

    @Test
    public void expiredTokenLogsInAgainAndRetriesTheCall() throws Exception {
        // The login token lives one second. The 1100 ms sleep outlasts it, and the long lifetime
        // set afterwards keeps the new token from expiring during the retried call.
        backend.setTokenLifetimeSeconds(1);
        login();
        String expired = AppSharePreferences.getInstance().getToken();
        Thread.sleep(1100);
        backend.setTokenLifetimeSeconds(3300);

        List<Dealer> dealers = new ArrayList<>();
        // This subscribe form handles only onNext, so the test passes only if the dealer arrives
        // after the new login.
        new GetExtranetDealerTask().create().subscribe((ApiResponse<Dealer> response) -> dealers.add(response.getData()));
        waitFor(() -> !dealers.isEmpty());

        assertEquals("Sunrise Motors", dealers.get(0).getName());
        // A different stored token shows that the app logged in again.
        assertNotEquals(expired, AppSharePreferences.getInstance().getToken());
    }

    @Test
    public void failedLoginAgainReachesTheCaller() throws Exception {
        backend.setTokenLifetimeSeconds(1);
        login();
        // With the stored password changed, the new login after expiry gets the server's 401,
        // whose message must reach onError.
        AppSharePreferences.getInstance().savePassword("changed-elsewhere");
        Thread.sleep(1100);

        assertEquals("error: Invalid username or password.", end(new GetExtranetDealerTask()));
    }

    @Test
    public void networkFailureTellsTheUser() throws Exception {
        login();
        // With the server stopped, connections fail, which should produce the network toast and an
        // error end.
        backend.stop();

        String end = end(new GetExtranetDealerTask());
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("No network connection. Please try again later.", ShadowToast.getTextOfLatestToast());
        // The end text is passed as the failure message, so a failing run shows how the task
        // actually ended.
        assertTrue(end, end.startsWith("error: "));
    }

    @Test
    public void replyThatIsNotTheApisJsonIsAnError() throws Exception {
        login();
        backend.stop();
        // The status sits in a one-element array so the handler lambda can read a value the test
        // changes later.
        int[] status = {502};
        // This binds the port the app calls, which the stopped backend has released.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            byte[] page = "<html>Bad gateway</html>".getBytes();
            exchange.sendResponseHeaders(status[0], page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        server.start();
        try {
            // A 502 with an HTML body ends with the HTTP reason phrase. The same page with status
            // 200 then fails as unparsable JSON.
            assertEquals("error: Bad Gateway", end(new GetExtranetDealerTask()));
            status[0] = 200;
            assertEquals("error: Error parsing JSON response.", end(new GetExtranetDealerTask()));
        } finally {
            // Stopping the server in finally releases the port even when an assertion fails.
            server.stop(0);
        }
    }
}

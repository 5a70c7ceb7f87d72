package com.sellano.carsdirectdx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.sellano.carsdirectdx.communication.tasks.GetExtranetDealerTask;
import com.sellano.carsdirectdx.domain.ApiResponse;
import com.sellano.carsdirectdx.domain.Dealer;
import com.sellano.carsdirectdx.utils.AppSharePreferences;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * J11: an expired token logs in again and the call goes through; a network failure tells the user.
 */
public class SessionTest extends AppTest {

    @Test
    public void expiredTokenLogsInAgainAndRetriesTheCall() throws Exception {
        backend.setTokenLifetimeSeconds(1);
        login();
        String expired = AppSharePreferences.getInstance().getToken();
        Thread.sleep(1100);
        backend.setTokenLifetimeSeconds(3300);

        List<Dealer> dealers = new ArrayList<>();
        new GetExtranetDealerTask().create().subscribe((ApiResponse<Dealer> response) -> dealers.add(response.getData()));
        waitFor(() -> !dealers.isEmpty());

        assertEquals("Sunrise Motors", dealers.get(0).getName());
        assertNotEquals(expired, AppSharePreferences.getInstance().getToken());
    }

    @Test
    public void networkFailureTellsTheUser() throws Exception {
        login();
        backend.stop();

        new GetExtranetDealerTask().create().subscribe();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("No network connection. Please try again later.", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Walks from a home card to that lead type's list and then to one lead's details. Robolectric
 * records started intents but does not launch them, so each step builds the next activity from the
 * intent the previous screen started. The tests check lead order and hot icons, and how viewed
 * state is recorded: for hot leads on the server, for others in StorageUtils. They also check the
 * email row's mail intent, and that a damaged viewed-leads file marks no lead as viewed.
 */
package com.sellano.carsdirectdx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sellano.carsdirectdx.ui.activity.HomeActivity;
import com.sellano.carsdirectdx.ui.activity.LeadsActivity;
import com.sellano.carsdirectdx.utils.StorageUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A lead type's leads from home's card, and a lead's details from the list.
 */
public class LeadsTest extends AppTest {

    /** Taps the lead type card at that position and opens the list it asks for. */
    private static ActivityController<LeadsActivity> openCard(HomeActivity home, int position) throws Exception {
        list(home).getChildAt(position).performClick();
        // setup takes the new activity through create, start and resume, using the intent the card
        // click started.
        ActivityController<LeadsActivity> leads = Robolectric.buildActivity(LeadsActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        // Both cards opened in these tests show 2 email leads on home, so two rows mean the list
        // has loaded.
        waitFor(() -> list(leads.get()).getChildCount() == 2);
        return leads;
    }

    /** Taps the lead at that position and opens its details. */
    private static Activity openLead(Activity leads, int position) throws Exception {
        list(leads).getChildAt(position).performClick();
        // The details open in a second LeadsActivity, built from the intent the row click started.
        Activity details = Robolectric.buildActivity(LeadsActivity.class, shadowOf(leads).getNextStartedActivity()).setup().get();
        // More than three laid-out rows is taken as the details having loaded.
        waitFor(() -> list(details).getChildCount() > 3);
        return details;
    }

    private static String row(Activity activity, int position) {
        View row = list(activity).getChildAt(position);
        return text(row, R.id.text_name) + ": " + text(row, R.id.text_subtext);
    }

    @Test
    public void newCarsCardListsThisMonthsLeadsNewestFirst() throws Exception {
        Activity leads = openCard(startHome(), 0).get();

        View first = list(leads).getChildAt(0);
        View second = list(leads).getChildAt(1);
        assertEquals("Mary Jones", text(first, R.id.text_name));
        assertEquals("2017 Toyota Camry", text(first, R.id.text_title));
        // INVISIBLE rather than GONE: a lead that is not hot keeps the icon's space but shows no
        // icon.
        assertEquals(View.INVISIBLE, first.findViewById(R.id.icon_hot).getVisibility());
        assertEquals("John Smith", text(second, R.id.text_name));
        assertEquals(View.VISIBLE, second.findViewById(R.id.icon_hot).getVisibility());
    }

    @Test
    public void specialFinanceListsGrossMonthlyIncome() throws Exception {
        Activity leads = openCard(startHome(), 1).get();

        assertEquals("Gross Monthly Income 4500", text(list(leads).getChildAt(0), R.id.text_title));
    }

    @Test
    public void hotLeadDetailsMarkItViewedOnTheServerAndMailTheLead() throws Exception {
        // Position 1 is John Smith, the hot lead.
        Activity details = openLead(openCard(startHome(), 0).get(), 1);

        assertEquals("Contact", text(list(details).getChildAt(0), R.id.text_title));
        assertEquals("Name: John Smith", row(details, 0));
        assertEquals("Email: john.smith@example.com", row(details, 1));
        // Opening a hot lead's details sends the viewed flag to the server, so the test polls the
        // backend's copy of lead 5001 until the flag turns true.
        waitFor(() -> backend.leads.get(5001L).get("isHotLeadViewed").getAsBoolean());

        list(details).getChildAt(1).performClick();
        // The mail intent is read from the application's shadow, not the activity's, because that
        // is where it is recorded.
        Intent mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:john.smith@example.com", mail.getDataString());
        assertEquals("2017 Honda Accord", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // The email row, recycled for the name row, no longer mails when tapped.
        RecyclerView rows = list(details);
        // This binds the name row, position 0, into the view holder that showed the email. The
        // click that follows checks that rebinding drops the email row's mail action.
        rows.getAdapter().onBindViewHolder(rows.getChildViewHolder(rows.getChildAt(1)), 0);
        rows.getChildAt(1).performClick();
        // Null means the click started no activity at all.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void otherLeadIsRecordedAsViewedAndShowsUnboldOnTheList() throws Exception {
        ActivityController<LeadsActivity> leads = openCard(startHome(), 0);
        // A lead that has not been viewed shows its name in bold.
        assertEquals(Typeface.BOLD, ((TextView) list(leads.get()).getChildAt(0).findViewById(R.id.text_name)).getTypeface().getStyle());

        openLead(leads.get(), 0);
        // Lead 5002 is Mary Jones, who is not a hot lead, so her viewed state is kept locally by
        // StorageUtils.
        assertTrue(StorageUtils.isLeadViewed(5002L));

        // Pausing and resuming the list makes it load again, after which the viewed lead's name
        // should turn normal weight.
        leads.pause().resume();
        waitFor(() -> ((TextView) list(leads.get()).getChildAt(0).findViewById(R.id.text_name)).getTypeface().getStyle() == Typeface.NORMAL);
    }

    @Test
    public void unreadableViewedLeadsFileCountsNoLeadAsViewed() {
        // This writes a truncated JSON array. Loading it must not throw, and no id in it counts as
        // viewed.
        StorageUtils.writeToFile("[5002,");
        StorageUtils.loadFile();

        assertFalse(StorageUtils.isLeadViewed(5002L));
    }
}

/*
 * Drives the home screen through its month spinner, its list of lead-type cards and the contact
 * form a card opens. Each test checks what the cards show for the selected month. The helpers
 * spinner, monthsAgo and card turn the screen into values that plain equality can compare, and
 * PushTest uses them as well. One test calls DealerParser directly to check a product whose
 * activation starts in the last minute of the current month.
 */
package com.sellano.carsdirectdx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.sellano.carsdirectdx.communication.parsers.DealerParser;
import com.sellano.carsdirectdx.domain.Dealer;
import com.sellano.carsdirectdx.domain.MonthOption;
import com.sellano.carsdirectdx.ui.activity.HomeActivity;
import com.sellano.carsdirectdx.utils.Constants;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;

import java.util.Calendar;

/**
 * Home's months, dealer and lead type cards; another month; the sign-up button.
 */
public class HomeTest extends AppTest {

    static Spinner spinner(HomeActivity activity) {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        // The month spinner is not looked up by id in the layout; it is the action view of the
        // toolbar's filter menu item.
        return (Spinner) MenuItemCompat.getActionView(toolbar.getMenu().findItem(R.id.menu_filter));
    }

    static MonthOption monthsAgo(int months) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add rolls the year over, so in January monthsAgo(1) gives December of the year
        // before. Calendar.MONTH is zero-based, so MonthOption gets 0 for January.
        calendar.add(Calendar.MONTH, -months);
        return new MonthOption(calendar.get(Calendar.MONTH), calendar.get(Calendar.YEAR));
    }

    /** Each card as "title: subtext, hot icon shown, sign-up shown". */
    static String card(HomeActivity activity, int position) {
        // getChildAt indexes the views the list has laid out, not adapter positions, so the card
        // must be on screen.
        View card = list(activity).getChildAt(position);
        // The flags come in a fixed order: hot, then sign up, then inactive. For example, "New
        // Cars: 2 email leads, hot" means the hot icon is visible and both the sign-up and
        // inactive containers are not.
        return text(card, R.id.text_title) + ": " + text(card, R.id.text_subtext)
                + (card.findViewById(R.id.icon_hot).getVisibility() == View.VISIBLE ? ", hot" : "")
                + (card.findViewById(R.id.container_signup).getVisibility() == View.VISIBLE ? ", sign up" : "")
                + (card.findViewById(R.id.container_inactive).getVisibility() == View.VISIBLE ? ", inactive" : "");
    }

    @Test
    public void homeShowsTheMonthsTheDealerAndThisMonthsCards() throws Exception {
        HomeActivity activity = startHome();

        Spinner spinner = spinner(activity);
        // Six months are offered: this month and the five before it. This month is selected, and
        // position 5 holds the month five back.
        assertEquals(6, spinner.getCount());
        assertEquals(monthsAgo(0), spinner.getSelectedItem());
        assertEquals(monthsAgo(5).toString(), spinner.getItemAtPosition(5).toString());
        assertEquals("Sunrise Motors", text(activity.findViewById(R.id.navigation_drawer), R.id.text_dealer));
        // Used cars ended last month: no counts, and sign-up is offered this month.
        assertEquals("New Cars: 2 email leads, hot", card(activity, 0));
        assertEquals("Special Finance: 2 email leads, hot", card(activity, 1));
        assertEquals("Used Cars: 0 email leads, sign up", card(activity, 2));

        // The sign-up card's contact button should open a contact form whose message names the
        // lead type. The wait lasts until the message field exists.
        list(activity).getChildAt(2).findViewById(R.id.button_contact_us).performClick();
        waitFor(() -> activity.findViewById(R.id.edit_message) != null);
        assertEquals("I would like to sign up for Used Car leads.",
                ((EditText) activity.findViewById(R.id.edit_message)).getText().toString());
    }

    @Test
    public void anotherMonthReloadsTheCounts() throws Exception {
        HomeActivity activity = startHome();

        // The list runs from this month backwards, so position 2 is two months ago.
        spinner(activity).setSelection(2);
        // A zero count on the first card marks the counts as reloaded for that month. The card
        // order in that month differs from this month's.
        waitFor(() -> card(activity, 0).startsWith("New Cars: 0"));
        // The used car hot lead of that month is viewed already.
        assertEquals("Used Cars: 1 email leads", card(activity, 1));
        assertEquals("Special Finance: 0 email leads", card(activity, 2));

        // Special finance started three months ago.
        spinner(activity).setSelection(5);
        // Position 5 is five months back, which is before special finance's start three months
        // ago.
        waitFor(() -> card(activity, 2).endsWith("inactive"));
        assertEquals("Special Finance: 0 email leads, inactive", card(activity, 2));
    }

    @Test
    public void productStartingLaterThisMonthIsActiveThisMonth() throws Exception {
        Calendar lastMinute = Calendar.getInstance();
        // This moves to the last day of the current month at 23:59, a start that falls inside this
        // month but after the present moment.
        lastMinute.set(Calendar.DAY_OF_MONTH, lastMinute.getActualMaximum(Calendar.DAY_OF_MONTH));
        lastMinute.set(Calendar.HOUR_OF_DAY, 23);
        lastMinute.set(Calendar.MINUTE, 59);
        Dealer dealer = new Dealer();
        dealer.setNewCarStartDate(lastMinute.getTime());
        // The end is a year after the start, so only the start decides whether the product is
        // active this month.
        lastMinute.add(Calendar.YEAR, 1);
        dealer.setNewCarEndDate(lastMinute.getTime());

        // The JSON carries no product counts, so the result depends on the dealer's start and end
        // dates judged against this month.
        DealerParser.parseLeadsCountAndAppendToDealer(monthsAgo(0).getMonth(), monthsAgo(0).getYear(), "{\"success\": true}", dealer);

        assertTrue(dealer.isNewCarActive());
    }

    @Test
    public void resumingWithAMonthOutsideTheListKeepsTheSelection() throws Exception {
        HomeActivity activity = startHome();
        // A tapped push for an older lead sets the month that home shows.
        Constants.CURRENT_MONTH = monthsAgo(8);

        // Pausing and then resuming makes onResume run again with the changed CURRENT_MONTH.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        waitFor(() -> true);

        // The selection stays on this month rather than moving to a month the spinner does not
        // have.
        assertEquals(monthsAgo(0), spinner(activity).getSelectedItem());
    }
}

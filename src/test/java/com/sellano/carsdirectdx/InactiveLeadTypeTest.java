/*
 * Opens the leads screen straight from an intent for an inactive lead type, with no home screen in
 * between. It checks the sign-up header, the contact-us intent the button starts and the up
 * button. It runs under Robolectric without the shared base class and relies only on the intent's
 * extras.
 */
package com.sellano.carsdirectdx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;

import com.sellano.carsdirectdx.ui.activity.ContactUsActivity;
import com.sellano.carsdirectdx.ui.activity.LeadsActivity;
import com.sellano.carsdirectdx.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * An inactive lead type offers sign-up through contact us; its up button closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class InactiveLeadTypeTest {

    @Test
    public void inactiveTypeOffersContactUsWithAMessage() {
        // With EXTRA_LEAD_TYPE_ACTIVE set to false, the screen offers sign-up instead of listing
        // leads.
        Intent intent = new Intent(Intent.ACTION_VIEW).setClassName("com.sellano.carsdirectdx", LeadsActivity.class.getName())
                .putExtra(Constants.EXTRA_LEAD_TYPE, "Used Cars")
                .putExtra(Constants.EXTRA_LEAD_TYPE_ID, 3000)
                .putExtra(Constants.EXTRA_LEAD_TYPE_ACTIVE, false);
        // The system may recreate the screen, as on rotation.
        Activity activity = Robolectric.buildActivity(LeadsActivity.class, intent).setup().recreate().get();

        // recreate rebuilds the activity from its saved state, so these checks show that the title
        // and header survive recreation.
        assertEquals("Used Cars", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("Sign up to receive used cars leads", AppTest.text(activity.getWindow().getDecorView(), R.id.text_header));
        activity.findViewById(R.id.button_contact_us).performClick();
        // Robolectric records the started intent without launching it, so its extras can be read
        // here.
        Intent contact = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContactUsActivity.class.getName(), contact.getComponent().getClassName());
        assertEquals("I would like to sign up for Used Cars leads.", contact.getStringExtra("message"));

        // Clicking android.R.id.home acts as the up button, and the activity is expected to
        // finish.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}

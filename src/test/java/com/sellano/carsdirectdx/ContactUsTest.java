/*
 * Opens the contact form as its own activity, prefilled with a short message. The first test
 * submits bad fields and expects one error per field, then submits good ones and expects the
 * thank-you panel and the exact fields received by the server. The second test stops the server
 * before sending and expects two toasts, with the form still showing.
 */
package com.sellano.carsdirectdx;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;

import com.sellano.carsdirectdx.ui.activity.ContactUsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The contact form's four checks, then the message reaches the server and the thank-you shows.
 */
public class ContactUsTest extends AppTest {

    /**
     * Returns null when the field shows no error.
     */
    private static String error(Activity activity, int id) {
        CharSequence error = ((TextInputLayout) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    /**
     * Sets the name, phone and email, then taps send. The message field is set separately by the
     * caller.
     */
    private static void fill(Activity activity, String name, String phone, String email) {
        ((EditText) activity.findViewById(R.id.edit_name)).setText(name);
        ((EditText) activity.findViewById(R.id.edit_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.edit_email)).setText(email);
        activity.findViewById(R.id.button_send).performClick();
    }

    private static Activity open() {
        // The prefill "Sign up" has 7 characters, below the 10 the form requires, so the first
        // round also gets the message error.
        Intent intent = new Intent().putExtra("message", "Sign up");
        return Robolectric.buildActivity(ContactUsActivity.class,
                intent.setClassName("com.sellano.carsdirectdx", ContactUsActivity.class.getName())).setup().get();
    }

    @Test
    public void checksEachFieldThenSendsTheMessage() throws Exception {
        login();
        Activity activity = open();

        // An empty name, a phone without an area code and an email without a domain each fail
        // their own check.
        fill(activity, "", "555-0100", "ann@");
        assertEquals("Please enter your name.", error(activity, R.id.input_layout_name));
        assertEquals("Please enter a valid phone number.", error(activity, R.id.input_layout_phone));
        assertEquals("Please enter a valid email address.", error(activity, R.id.input_layout_email));
        assertEquals("The message must have at least 10 characters.", error(activity, R.id.input_layout_message));

        ((EditText) activity.findViewById(R.id.edit_message)).setText("Sign me up for used car leads");
        fill(activity, "Ann Lee", "217-555-0100", "ann@example.com");
        assertEquals(null, error(activity, R.id.input_layout_name));
        // Sending runs in the background, so the test polls until the thank-you panel appears.
        waitFor(() -> activity.findViewById(R.id.container_message).getVisibility() == View.VISIBLE);

        // Map equality ignores order, so the insertion order here is only for readability.
        Map<String, String> sent = new LinkedHashMap<>();
        sent.put("email", "ann@example.com");
        sent.put("message", "Sign me up for used car leads");
        sent.put("name", "Ann Lee");
        sent.put("phone", "217-555-0100");
        assertEquals(sent, backend.messages.get(0));
        assertEquals(View.GONE, activity.findViewById(R.id.container_form).getVisibility());
    }

    @Test
    public void failedSendKeepsTheFormAndSaysSo() throws Exception {
        login();
        Activity activity = open();
        ((EditText) activity.findViewById(R.id.edit_message)).setText("Sign me up for used car leads");
        // With the server stopped, the send fails.
        backend.stop();

        fill(activity, "Ann Lee", "217-555-0100", "ann@example.com");
        // One toast says the network is down, the other that the send failed.
        waitFor(() -> ShadowToast.shownToastCount() == 2);

        // After the failure the form stays open and the thank-you panel stays hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.container_form).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.container_message).getVisibility());
    }
}

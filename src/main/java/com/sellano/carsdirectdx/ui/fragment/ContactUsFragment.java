/*
 * Contact form screen whose send button checks the name, phone, email and message fields, and
 * posts only a fully valid form through SendMessageTask. The Rx subscriber shows a progress dialog
 * on start and logs an analytics event for each response. On completion it hides the dialog and
 * swaps the form for a thank-you panel. Field text survives recreation through onSaveInstanceState
 * and onCreateView, and a message passed to newInstance fills the message field on first creation.
 * initViews must run before anything touches the widget fields.
 */
package com.sellano.carsdirectdx.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.sellano.carsdirectdx.R;
import com.sellano.carsdirectdx.communication.tasks.SendMessageTask;
import com.sellano.carsdirectdx.domain.ApiResponse;
import com.sellano.carsdirectdx.utils.AnalyticUtils;
import com.sellano.carsdirectdx.utils.FormatUtil;

import rx.Subscriber;

public class ContactUsFragment extends DxFragment implements View.OnClickListener {

    /**
     * Bundle keys for saved state; the message key is also the argument key written by
     * newInstance, so one key serves both.
     */
    private static final String StateName = "name";
    private static final String StatePhone = "phone";
    private static final String StateEmail = "email";
    private static final String StateMessage = "message";

    /**
     * Set by newInstance; initViews uses it to choose a toolbar with a back arrow or one with the
     * menu.
     */
    private boolean showHomeAsBack;

    private Button buttonSend;
    private EditText editEmail;
    private EditText editMessage;
    private EditText editName;
    private EditText editPhone;
    private View containerForm;
    private View containerMessage;
    private TextInputLayout inputEmail;
    private TextInputLayout inputMessage;
    private TextInputLayout inputName;
    private TextInputLayout inputPhone;
    private TextView textSubHeader;
    private TextView textThankYou;

    /**
     * The message goes into the arguments only when it is non-null; with null the fragment has no
     * arguments and nothing is prefilled.
     */
    public static ContactUsFragment newInstance(String message, boolean showHomeAsBack) {
        ContactUsFragment fragment = new ContactUsFragment();
        fragment.showHomeAsBack = showHomeAsBack;

        if (message != null) {
            Bundle bundle = new Bundle();
            bundle.putString(StateMessage, message);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    private void callSend() {
        // Every check runs even after one fails, so all bad fields show their errors together;
        // each check clears its old error first.
        boolean checkFailed = false;

        inputName.setError(null);
        String name = editName.getText().toString();
        if (name.isEmpty()) {
            inputName.setError(getString(R.string.contact_error_name_required));
            // Checks run in field order, so focus ends on the last failing field; message wins
            // over email when both fail.
            editName.requestFocus();
            checkFailed = true;
        }

        inputPhone.setError(null);
        String phone = editPhone.getText().toString();
        // The phone must pass FormatUtil.isValidPhoneNumber and have at least 10 characters, so a
        // 9-digit number fails on length alone.
        if (!FormatUtil.isValidPhoneNumber(phone) || phone.length() < 10) {
            inputPhone.setError(getString(R.string.contact_error_phone_invalid));
            editPhone.requestFocus();
            checkFailed = true;
        }

        inputEmail.setError(null);
        String email = editEmail.getText().toString();
        if (!FormatUtil.isValidEmail(email)) {
            inputEmail.setError(getString(R.string.contact_error_email_invalid));
            editEmail.requestFocus();
            checkFailed = true;
        }

        inputMessage.setError(null);
        String message = editMessage.getText().toString();
        // Needs at least 10 characters: "Call me!" has 8 and is rejected.
        if (TextUtils.isEmpty(message) || message.length() < 10) {
            inputMessage.setError(getString(R.string.contact_error_message_invalid));
            editMessage.requestFocus();
            checkFailed = true;
        }

        // Do not proceed ahead if there are any errors.
        if (checkFailed) return;

        // Hide the keyboard.
        hideKeyboard(editName);

        // Send the message using TASK.
        new SendMessageTask(email, message, name, phone).create().subscribe(new Subscriber<ApiResponse>() {
            // Runs only after the send ends without error, so the thank-you panel appears only
            // then.
            @Override
            public void onCompleted() {
                // Hide progress dialog.
                hideProgressDialog();

                // Show success message, but it needs to be sent only when there were no exceptions.
                showSuccessMessage();
            }

            // A failed send hides the dialog and tells why. The form and its text stay for another
            // try.
            @Override
            public void onError(Throwable e) {
                // Hide progress dialog.
                hideProgressDialog();
                showErrorMessage(e.getMessage());
            }

            @Override
            public void onNext(ApiResponse apiResponse) {
                // Fires once for each ApiResponse the task emits, before onCompleted.
                AnalyticUtils.trackEventWithDealerId(AnalyticUtils.CATEGORY_CONTACT, AnalyticUtils.ACTION_SEND_MESSAGE);
            }

            // Shows the dialog when subscribe starts, before any response arrives.
            @Override
            public void onStart() {
                // Show progress dialog.
                showProgressDialog();
            }
        });
    }

    /**
     * A null value leaves its field untouched, so on first creation at most the message is set.
     */
    private void populateWidgets(String name, String phone, String email, String message) {
        if (name != null) editName.setText(name);
        if (phone != null) editPhone.setText(phone);
        if (email != null) editEmail.setText(email);
        if (message != null) editMessage.setText(message);
    }

    private void showSuccessMessage() {
        // Swaps the form for the thank-you panel; nothing in this fragment shows the form again.
        YoYo.with(Techniques.FadeOutUp).duration(600).playOn(containerForm);
        containerForm.setVisibility(View.GONE);

        YoYo.with(Techniques.FadeInUp).duration(600).playOn(containerMessage);
        containerMessage.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);

        // Setup the toolbar.
        if (showHomeAsBack) {
            setupToolbar(getString(R.string.contact_title), showHomeAsBack);
        } else {
            setupToolbarWithMenu(getString(R.string.contact_title));
        }

        // Input-fields
        inputName = (TextInputLayout) findViewById(R.id.input_layout_name);
        inputPhone = (TextInputLayout) findViewById(R.id.input_layout_phone);
        inputEmail = (TextInputLayout) findViewById(R.id.input_layout_email);
        inputMessage = (TextInputLayout) findViewById(R.id.input_layout_message);

        editName = (EditText) findViewById(R.id.edit_name);
        editPhone = (EditText) findViewById(R.id.edit_phone);
        editEmail = (EditText) findViewById(R.id.edit_email);
        editMessage = (EditText) findViewById(R.id.edit_message);

        // Send button
        buttonSend = (Button) findViewById(R.id.button_send);
        buttonSend.setOnClickListener(this);

        // Select the text-view
        textSubHeader = (TextView) findViewById(R.id.text_sub_header);
        textSubHeader.setText(getString(R.string.contact_sub_header));
        // Phone numbers in the sub-header become tappable links, then FormatUtil removes their
        // underlines.
        Linkify.addLinks(textSubHeader, Linkify.PHONE_NUMBERS);
        FormatUtil.stripUnderlinesOnLinks(textSubHeader);

        textThankYou = (TextView) findViewById(R.id.text_thank_you);
        textThankYou.setText(getString(R.string.contact_text_thank_you));
        Linkify.addLinks(textThankYou, Linkify.PHONE_NUMBERS);
        FormatUtil.stripUnderlinesOnLinks(textThankYou);

        containerForm = findViewById(R.id.container_form);
        containerMessage = findViewById(R.id.container_message);
        // The thank-you panel starts hidden until showSuccessMessage reveals it.
        containerMessage.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Only the send button is wired to this listener.
        switch (v.getId()) {
            case R.id.button_send:
                callSend();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout;
        View rootView = inflater.inflate(R.layout.fragment_contact_us, container, false);
        initViews(rootView);

        // Check to populate the values.
        String name = null;
        String phone = null;
        String email = null;
        String message = null;

        // Saved state wins over arguments: after recreation the user's edits replace the message
        // from newInstance, and arguments are read only when there is no saved state.
        if (savedInstanceState != null) {
            name = savedInstanceState.getString(StateName);
            phone = savedInstanceState.getString(StatePhone);
            email = savedInstanceState.getString(StateEmail);
            message = savedInstanceState.getString(StateMessage);

        } else if (getArguments() != null) {
            message = getArguments().getString(StateMessage);
        }
        populateWidgets(name, phone, email, message);

        // Google Analytics.
        AnalyticUtils.trackScreen("Contact");

        return rootView;
    }

    /**
     * Reached only because onViewCreated enables the options menu; the home arrow then finishes
     * the whole activity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Finish the activity.
                finishActivity();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // Written under the same keys that onCreateView reads back.
        outState.putString(StateName, editName.getText().toString());
        outState.putString(StatePhone, editPhone.getText().toString());
        outState.putString(StateEmail, editEmail.getText().toString());
        outState.putString(StateMessage, editMessage.getText().toString());

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // We want to add menu items to the toolbar.
        setHasOptionsMenu(true);
    }
}

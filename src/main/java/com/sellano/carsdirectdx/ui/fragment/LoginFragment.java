/*
 * Shows the login form, checks the username and password locally, and sends them with LoginTask,
 * whose subscriber drives the UI through the request. A tap on the login button runs callSignIn.
 * In the subscriber, onStart shows progress and disables the button, and onError shows the
 * exception's message and re-enables it. onNext saves the username as the dealer id, logs an
 * analytics event, opens HomeActivity in a fresh task, sends the Firebase token, sets RESULT_OK
 * and calls finishActivity. The view fields are set in initViews, which onCreateView runs, so
 * callSignIn depends on the view having been created.
 */
package com.sellano.carsdirectdx.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.sellano.carsdirectdx.R;
import com.sellano.carsdirectdx.communication.exceptions.EmptyTaskSubscriber;
import com.sellano.carsdirectdx.communication.tasks.LoginTask;
import com.sellano.carsdirectdx.communication.tasks.SendFcmToken;
import com.sellano.carsdirectdx.domain.ApiResponse;
import com.sellano.carsdirectdx.ui.activity.HomeActivity;
import com.sellano.carsdirectdx.utils.AnalyticUtils;
import com.sellano.carsdirectdx.utils.AppSharePreferences;
import com.sellano.carsdirectdx.utils.Constants;
import com.sellano.carsdirectdx.utils.FormatUtil;

import rx.Subscriber;

public class LoginFragment extends DxFragment implements View.OnClickListener {

	private Button      buttonLogin;
	private EditText    editPassword;
	private EditText    editUsername;
	private TextView    textErrorMessage;

	private void callSignIn() {
		// Clear any earlier error first so a new attempt does not leave a stale message on screen.
		textErrorMessage.setText("");
		textErrorMessage.setVisibility(View.GONE);

		String username = editUsername.getText().toString();

		// Username is checked before password, so with both blank only the username message shows
		// and focus goes to the username field.
		if (username.isEmpty()) {
			textErrorMessage.setText(getString(R.string.login_error_username_required));
			textErrorMessage.setVisibility(View.VISIBLE);
			editUsername.requestFocus();
			return;
		}

		String password =  editPassword.getText().toString();
		// An empty password gets the required message, and a non-empty one shorter than
		// Constants.MIN_LENGTH_PASSWORD gets the too-short message. No trimming is done, so spaces
		// count toward the length.
		if (password.isEmpty() || password.length() < Constants.MIN_LENGTH_PASSWORD) {
			textErrorMessage.setVisibility(View.VISIBLE);
			if (password.isEmpty()) {
				textErrorMessage.setText(getString(R.string.login_error_password_required));
			} else {
				textErrorMessage.setText(getString(R.string.login_error_password_too_short));
			}

			editPassword.requestFocus();
			return;
		}

		hideKeyboard(editPassword);

		// onStart disables the button so a second tap cannot start another request while one is
		// running; onError and onNext turn it back on.
		new LoginTask(username, password).create().subscribe(new Subscriber<ApiResponse<String>>() {
			@Override
			public void onCompleted() {
				hideProgressDialog();
			}

			@Override
			public void onError(Throwable e) {
				hideProgressDialog();
				buttonLogin.setEnabled(true);

				textErrorMessage.setVisibility(View.VISIBLE);
				// The exception's message is shown as it is, so the error text is whatever
				// LoginTask's observable reports.
				textErrorMessage.setText(e.getMessage());
			}

			@Override
			public void onNext(ApiResponse<String> response) {
				// Stop here if isActive reports the fragment is no longer usable, since everything
				// below touches views and the activity.
				if (!isActive()) {
					return;
				}

				buttonLogin.setEnabled(true);
				textErrorMessage.setVisibility(View.GONE);

				// The typed username is stored as the dealer id before the analytics event that is
				// tracked with a dealer id.
				AppSharePreferences.getInstance().saveDealerId(username);

				AnalyticUtils.trackEventWithDealerId(AnalyticUtils.CATEGORY_USER, AnalyticUtils.ACTION_LOGIN);

				// HomeActivity is started before this activity is finished.
				showHomeView();
				sendFcmToken();
				getActivity().setResult(Activity.RESULT_OK);
				finishActivity();
			}

			@Override
			public void onStart() {
				showProgressDialog();
				buttonLogin.setEnabled(false);
			}
		});
	}

	public static LoginFragment newInstance() {
		return new LoginFragment();
	}

	private void sendFcmToken() {
		String token = FirebaseInstanceId.getInstance().getToken();
		// TextUtils.isEmpty covers null too, so nothing is sent when there is no token yet.
		if (!TextUtils.isEmpty(token)) {
			new SendFcmToken(token).create().subscribe(new EmptyTaskSubscriber());
		}
	}

	private void showHomeView() {
		Intent homeIntent = new Intent(getActivity(), HomeActivity.class);
		// NEW_TASK with CLEAR_TASK drops every activity already in the task, so Back from home
		// does not return to login.
		homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

		startActivityWithAnimation(homeIntent, null);
	}

	@Override
	protected void initViews(View container) {
		super.initViews(container);

		editUsername = (EditText) findViewById(R.id.edit_username);
		editPassword = (EditText) findViewById(R.id.edit_password);
		textErrorMessage = (TextView) findViewById(R.id.text_error_message);
		buttonLogin = (Button) findViewById(R.id.button_login);

		TextView textFooter = (TextView)findViewById(R.id.text_footer);
		textFooter.setText(getString(R.string.login_text_footer));
		// Phone numbers in the footer become tappable links, and their underlines are then
		// removed.
		Linkify.addLinks(textFooter, Linkify.PHONE_NUMBERS);
		FormatUtil.stripUnderlinesOnLinks(textFooter);

		buttonLogin.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the login button is wired to this listener; any other id falls through and does
		// nothing.
		switch (v.getId()) {
			case R.id.button_login: {
				callSignIn();
				break;
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_login, container, false);
		// initViews must run on the inflated view before it is returned, because the click handler
		// and callSignIn use the fields it sets.
		initViews(view);
		return view;
	}
}

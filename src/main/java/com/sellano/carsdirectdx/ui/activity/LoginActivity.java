/*
 * Sends a user who already holds a stored token straight to home, and shows the login form to
 * everyone else.
 */
package com.sellano.carsdirectdx.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.sellano.carsdirectdx.ui.fragment.LoginFragment;
import com.sellano.carsdirectdx.utils.AppSharePreferences;

/**
 * The launcher: home when a token is stored, else the login screen.
 */
public class LoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppSharePreferences.getInstance().isLoggedIn()) {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
            // Returning right after finish means a logged-in user never gets the login fragment.
            return;
        }
        // On a recreation the restored fragment is reused instead of a second one being added.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, LoginFragment.newInstance()).commit();
        }
    }
}

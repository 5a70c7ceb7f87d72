package com.sellano.carsdirectdx.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.sellano.carsdirectdx.ui.fragment.ContactUsFragment;
import com.sellano.carsdirectdx.utils.Constants;

/**
 * The contact form on its own, prefilled with the "message" extra; its up button closes it.
 */
public class ContactUsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                    ContactUsFragment.newInstance(getIntent().getStringExtra(Constants.EXTRA_MESSAGE), true)).commit();
        }
    }
}

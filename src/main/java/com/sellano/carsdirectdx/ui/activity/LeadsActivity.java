/*
 * Picks one of three screens from the launching intent and fills the whole window with it. The
 * choice follows a fixed order: a lead id extra opens that lead's details, a true active flag
 * opens the type's lead list, and anything else opens the inactive-type screen. The up button
 * finishes the activity.
 */
package com.sellano.carsdirectdx.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.sellano.carsdirectdx.ui.fragment.InactiveLeadTypeFragment;
import com.sellano.carsdirectdx.ui.fragment.LeadDetailsFragment;
import com.sellano.carsdirectdx.ui.fragment.LeadsFragment;
import com.sellano.carsdirectdx.utils.Constants;

/**
 * One lead type: a lead's details when the intent names a lead, else the type's leads when it is
 * active, else the sign-up screen. The up button closes it.
 */
public class LeadsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation the fragment manager restores the fragment, so adding it again would
        // stack a second one.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            String leadType = intent.getStringExtra(Constants.EXTRA_LEAD_TYPE);
            // This is 0 when the extra is missing.
            int leadTypeId = intent.getIntExtra(Constants.EXTRA_LEAD_TYPE_ID, 0);
            Fragment fragment;
            // The check uses hasExtra, not the value, so even a lead id of 0 opens details.
            // HomeActivity and LeadsFragment always put the id.
            if (intent.hasExtra(Constants.EXTRA_LEAD_LONG_ID)) {
                fragment = LeadDetailsFragment.newInstance(intent.getLongExtra(Constants.EXTRA_LEAD_LONG_ID, 0), leadTypeId);
            } else if (intent.getBooleanExtra(Constants.EXTRA_LEAD_TYPE_ACTIVE, false)) {
                fragment = LeadsFragment.newInstance(leadTypeId, leadType);
            } else {
                fragment = InactiveLeadTypeFragment.newInstance(leadTypeId, leadType);
            }
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // finish returns to the screen that launched this one.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

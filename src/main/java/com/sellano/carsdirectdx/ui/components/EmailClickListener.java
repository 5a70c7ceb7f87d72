/*
 * Opens the device's mail composer for a lead, taking the address from the clicked view's tag. The
 * subject is a fixed loan-application line for special finance, or the lead's title for other
 * product types.
 */
package com.sellano.carsdirectdx.ui.components;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.sellano.carsdirectdx.DxApplication;
import com.sellano.carsdirectdx.R;
import com.sellano.carsdirectdx.domain.Lead;
import com.sellano.carsdirectdx.domain.LeadType;

public class EmailClickListener implements View.OnClickListener {

    private int productType;
    private Lead lead;
    public EmailClickListener(int productType, Lead lead) {
        this.productType = productType;
        this.lead = lead;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setType("text/plain");
        // The clicked view must carry the address as a tag under R.id.email_address_tag, which is
        // appended to "mailto:".
        intent.setData(Uri.parse("mailto:" + v.getTag(R.id.email_address_tag)));

        if(this.productType == LeadType.ID_SPECIAL_FINANCE)
        {
            intent.putExtra(Intent.EXTRA_SUBJECT, "Your Auto Loan Application");
        }
        else
        {
            intent.putExtra(Intent.EXTRA_SUBJECT, lead.getTitle());
        }
        // Needed because the activity is started from the application context rather than from an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        DxApplication.getContext().startActivity(intent);
    }
}

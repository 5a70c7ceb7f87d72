/*
 * Shows the screen for a lead type that is not active, with the lead type's name as the toolbar
 * title and an up arrow, a sign-up header and a contact button. The id and name come from the
 * fragment arguments, and the contact button opens ContactUsActivity with a message built from the
 * name.
 */
package com.sellano.carsdirectdx.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.sellano.carsdirectdx.R;
import com.sellano.carsdirectdx.ui.activity.ContactUsActivity;
import com.sellano.carsdirectdx.utils.Constants;

public class InactiveLeadTypeFragment extends DxFragment implements View.OnClickListener {

    private int mLeadTypeId;
    private String mLeadType;
    private Button buttonContactUs;
    private TextView textHeader;

    public static InactiveLeadTypeFragment newInstance(int leadTypeId, String leadType) {
        InactiveLeadTypeFragment newFragment = new InactiveLeadTypeFragment();
        // leadType must be non-null, because initViews() lowercases it. The arguments are kept
        // when the system recreates the fragment.
        Bundle bundle = new Bundle();
        bundle.putInt(Constants.EXTRA_LEAD_TYPE_ID, leadTypeId);
        bundle.putString(Constants.EXTRA_LEAD_TYPE, leadType);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        // The title comes from the lead type id; any id other than used cars or special finance
        // gives the new-cars name.
        setupToolbar(getLeadTypeName(mLeadTypeId), true);

        buttonContactUs = (Button) findViewById(R.id.button_contact_us);
        buttonContactUs.setOnClickListener(this);

        textHeader = (TextView) findViewById(R.id.text_header);
        // The header puts the lead type name, in lower case, into the sign-up text.
        textHeader.setText(getString(R.string.lead_text_sign_up, mLeadType.toLowerCase()));
    }

    @Override
    public void onClick(View v) {
        String msg = getString(R.string.contact_message_template, mLeadType);
        Intent intent = new Intent(getActivity(), ContactUsActivity.class);
        // ContactUsActivity receives the formatted text as the message extra.
        intent.putExtra(Constants.EXTRA_MESSAGE, msg);
        // The contact button is paired with the button transition name for the shared-element
        // transition.
        startActivityWithAnimation(intent, Pair.create(buttonContactUs, getString(R.string.transition_button)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_inactive_leadtype, container, false);
        // Both arguments are read before initViews(), which uses them for the toolbar title and
        // the header text.
        mLeadTypeId = getArguments().getInt(Constants.EXTRA_LEAD_TYPE_ID);
        mLeadType = getArguments().getString(Constants.EXTRA_LEAD_TYPE);
        initViews(rootView);
        return rootView;
    }
}

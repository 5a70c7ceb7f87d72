/*
 * Shows one lead type's leads for the month held in CURRENT_MONTH. The list is refetched on every
 * resume and replaces what was shown before. The list's styler reports taps here, and a tapped
 * lead opens LeadsActivity with its id, type name and type id. That id makes LeadsActivity open
 * the details screen.
 */
package com.sellano.carsdirectdx.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellano.carsdirectdx.R;
import com.sellano.carsdirectdx.communication.tasks.GetLeadListTask;
import com.sellano.carsdirectdx.domain.ApiResponse;
import com.sellano.carsdirectdx.domain.Lead;
import com.sellano.carsdirectdx.ui.activity.LeadsActivity;
import com.sellano.carsdirectdx.ui.adapter.CardAdapter;
import com.sellano.carsdirectdx.ui.adapter.LeadStyler;
import com.sellano.carsdirectdx.ui.components.BaseUiSubscriber;
import com.sellano.carsdirectdx.utils.AnalyticUtils;
import com.sellano.carsdirectdx.utils.Constants;

import java.util.List;

import rx.functions.Action1;

/**
 * The leads of one type for the month chosen on home. A tapped lead opens its details.
 */
public class LeadsFragment extends DxFragment implements LeadStyler.OnClickListener {

    private CardAdapter<Lead> mAdapter;

    public static LeadsFragment newInstance(int leadTypeId, String leadType) {
        LeadsFragment fragment = new LeadsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(Constants.EXTRA_LEAD_TYPE_ID, leadTypeId);
        bundle.putString(Constants.EXTRA_LEAD_TYPE, leadType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        int leadTypeId = getArguments().getInt(Constants.EXTRA_LEAD_TYPE_ID);
        setupToolbar(getLeadTypeName(leadTypeId), true);

        RecyclerView listView = (RecyclerView) findViewById(android.R.id.list);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The styler receives the type id and reports a tapped card to onItemClick.
        LeadStyler styler = new LeadStyler(getContext(), leadTypeId);
        styler.setOnClickListener(this);
        mAdapter = new CardAdapter<>(getContext(), styler);
        listView.setAdapter(mAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_leads, container, false);
        initViews(rootView);
        AnalyticUtils.trackScreen("Lead List");
        // The screen and the list event are tracked each time the view is created.
        AnalyticUtils.trackEventWithDealerId(AnalyticUtils.CATEGORY_LEADS, AnalyticUtils.ACTION_LEADS_LIST);
        return rootView;
    }

    @Override
    public void onItemClick(long leadId, int itemPosition, Lead data, View view) {
        Intent intent = new Intent(getActivity(), LeadsActivity.class);
        // The presence of this extra is what makes LeadsActivity show details instead of a list.
        intent.putExtra(Constants.EXTRA_LEAD_LONG_ID, leadId);
        intent.putExtra(Constants.EXTRA_LEAD_TYPE, getArguments().getString(Constants.EXTRA_LEAD_TYPE));
        intent.putExtra(Constants.EXTRA_LEAD_TYPE_ID, getArguments().getInt(Constants.EXTRA_LEAD_TYPE_ID));
        startActivityWithAnimation(intent);
    }

    /**
     * Loads the list on every return, so a lead opened meanwhile shows as viewed.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The month's text is in the "MMM/yyyy" form the api takes as its month query.
        // CURRENT_MONTH must already be set when this runs, since toString is called on it.
        new GetLeadListTask(Constants.CURRENT_MONTH.toString(), getArguments().getString(Constants.EXTRA_LEAD_TYPE))
                .create().doOnNext(new Action1<ApiResponse<List<Lead>>>() {
            @Override
            public void call(ApiResponse<List<Lead>> response) {
                // Clearing before adding makes each resume replace the rows instead of appending
                // to them.
                mAdapter.clearData();
                mAdapter.addAll(response.getData());
            }
        }).subscribe(new BaseUiSubscriber(this));
    }
}

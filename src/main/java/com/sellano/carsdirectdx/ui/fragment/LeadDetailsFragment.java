/*
 * Fetches one lead once the view exists, then turns its fields into rows grouped under Contact,
 * Lead, Vehicle, Finance and Comments. Rows with empty values are dropped. A section title appears
 * only on a section's first shown row. Showing the lead also sends a viewed report: to the server
 * for an unviewed hot lead, otherwise to local storage. A view event is also tracked. The email
 * row is the one row with a tap action.
 */
package com.sellano.carsdirectdx.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellano.carsdirectdx.R;
import com.sellano.carsdirectdx.communication.exceptions.EmptyTaskSubscriber;
import com.sellano.carsdirectdx.communication.tasks.GetLeadDetailsTask;
import com.sellano.carsdirectdx.communication.tasks.SetHotLeadViewedTask;
import com.sellano.carsdirectdx.domain.ApiResponse;
import com.sellano.carsdirectdx.domain.Lead;
import com.sellano.carsdirectdx.domain.LeadDetail;
import com.sellano.carsdirectdx.ui.adapter.CardAdapter;
import com.sellano.carsdirectdx.ui.adapter.LeadDetailStyler;
import com.sellano.carsdirectdx.ui.components.BaseUiSubscriber;
import com.sellano.carsdirectdx.ui.components.EmailClickListener;
import com.sellano.carsdirectdx.utils.AnalyticUtils;
import com.sellano.carsdirectdx.utils.Constants;
import com.sellano.carsdirectdx.utils.FormatUtil;
import com.sellano.carsdirectdx.utils.StorageUtils;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * One lead's non-empty fields, by section. Opening a hot lead marks it viewed on the server; any
 * other lead is recorded as viewed on the device.
 */
public class LeadDetailsFragment extends DxFragment {

    private CardAdapter<LeadDetail> mAdapter;
    private List<LeadDetail> mDetails = new ArrayList<>();
    /**
     * Holds the section of the last row added. It stays null until the first row, so the first
     * shown row always gets its title.
     */
    private String mSection;

    public static LeadDetailsFragment newInstance(long leadId, int leadTypeId) {
        LeadDetailsFragment fragment = new LeadDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(Constants.EXTRA_LEAD_LONG_ID, leadId);
        bundle.putInt(Constants.EXTRA_LEAD_TYPE_ID, leadTypeId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Skips an empty value. The section title goes only on the section's first row.
     */
    private void addDetail(String section, String name, String value, View.OnClickListener listener) {
        // A value that is the text "null" counts as empty too. A skipped value leaves mSection
        // unchanged. For example, if every Contact field is empty, the first Lead row still
        // carries the "Lead" title.
        if (TextUtils.isEmpty(value) || value.equals("null")) {
            return;
        }
        // Example: Name and then Email in Contact. Name's row gets the title "Contact" and Email's
        // gets null. Received then starts "Lead" and gets that title.
        mDetails.add(new LeadDetail(section.equals(mSection) ? null : section, name, value, listener));
        mSection = section;
    }

    private void showLead(Lead lead) {
        int leadTypeId = getArguments().getInt(Constants.EXTRA_LEAD_TYPE_ID);
        // An unviewed hot lead is reported to the server, and the result is ignored. Any other
        // lead, including a hot lead already viewed, is recorded on the device.
        if (lead.isHot() && !lead.isViewed()) {
            new SetHotLeadViewedTask(lead.getId()).create().subscribe(new EmptyTaskSubscriber());
        } else {
            StorageUtils.setLeadViewed(lead.getId());
        }
        AnalyticUtils.trackEventWithDealerId(AnalyticUtils.CATEGORY_LEADS, AnalyticUtils.ACTION_LEAD_VIEW);

        addDetail("Contact", "Name", FormatUtil.formatName(lead.getFirstName(), lead.getLastName()), null);
        addDetail("Contact", "Email", lead.getEmail(), new EmailClickListener(leadTypeId, lead));
        addDetail("Contact", "Day Phone", lead.getDayPhone(), null);
        addDetail("Contact", "Evening Phone", lead.getEvePhone(), null);
        // Joined with a space and trimmed, so a missing second line leaves no trailing space. Two
        // empty parts give "" and the row is skipped.
        addDetail("Contact", "Address", (lead.getAddress1() + " " + lead.getAddress2()).trim(), null);
        addDetail("Contact", "City", lead.getCity(), null);
        addDetail("Contact", "State", lead.getState(), null);
        addDetail("Contact", "Zip Code", lead.getZipCode(), null);
        addDetail("Lead", "Received", FormatUtil.formatApiDateAndTime(lead.getDate()), null);
        addDetail("Lead", "Hot Lead", lead.getHotLeadAlertMessage(), null);
        addDetail("Lead", "Delivery Location", lead.getDeliveryLocation(), null);
        addDetail("Lead", "Review Status", lead.getReviewStatus(), null);
        addDetail("Vehicle", "Vehicle", lead.getTitle(), null);
        addDetail("Vehicle", "Trim", lead.getTrim(), null);
        addDetail("Vehicle", "Price", lead.getPrice(), null);
        // A mileage of 0 or less becomes null and drops the row. A mileage of 12000 shows as
        // "12000".
        addDetail("Vehicle", "Mileage", lead.getMileage() > 0 ? String.valueOf(lead.getMileage()) : null, null);
        addDetail("Vehicle", "Exterior Color", lead.getExtColor(), null);
        addDetail("Vehicle", "Interior Color", lead.getIntColor(), null);
        addDetail("Vehicle", "VIN", lead.getVIN(), null);
        addDetail("Vehicle", "Options", lead.getOptionsAsString(), null);
        addDetail("Finance", "Gross Monthly Income", lead.getGrossMonthlyIncome(), null);
        addDetail("Finance", "Employer", lead.getEmployerName(), null);
        addDetail("Finance", "Job Title", lead.getWorkTitle(), null);
        addDetail("Finance", "Residence Status", lead.getResStatus(), null);
        addDetail("Finance", "Rent or Mortgage", lead.getRentOrMortgage(), null);
        addDetail("Finance", "Bankruptcy", lead.getBankruptcy(), null);
        // Each comment row shows only when the lead's display flag allows it. Otherwise null drops
        // the row.
        addDetail("Comments", "Comments", lead.isCommentsDisplay() ? lead.getComments() : null, null);
        addDetail("Comments", "Platinum Comments", lead.isPlatinumCommentsDisplay() ? lead.getPlatinumComments() : null, null);
        // A single refresh after all rows are added.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        setupToolbar(getLeadTypeName(getArguments().getInt(Constants.EXTRA_LEAD_TYPE_ID)), true);

        RecyclerView listView = (RecyclerView) findViewById(android.R.id.list);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        // mAdapter is created here, before onViewCreated starts the fetch, so showLead always
        // finds it set.
        mAdapter = new CardAdapter<>(getContext(), new LeadDetailStyler(getContext()), mDetails);
        listView.setAdapter(mAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_leads, container, false);
        // initViews runs while the view is being created, so the list is ready before the fetch
        // begins.
        initViews(rootView);
        AnalyticUtils.trackScreen("Lead Details");
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // showLead runs in doOnNext for each response, ahead of the subscriber's own onNext.
        new GetLeadDetailsTask(getArguments().getLong(Constants.EXTRA_LEAD_LONG_ID)).create()
                .doOnNext(new Action1<ApiResponse<Lead>>() {
                    @Override
                    public void call(ApiResponse<Lead> response) {
                        showLead(response.getData());
                    }
                }).subscribe(new BaseUiSubscriber(this));
    }
}

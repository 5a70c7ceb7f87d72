/*
 * Builds the home screen, which lists three lead types (new cars, used cars, special finance) with
 * a dealer's lead counts for one month and offers a month spinner in the options menu. At start,
 * getData() first loads the valid months into the spinner and the shared Constants.MONTH_LIST and
 * CURRENT_MONTH, and then loads the dealer and its lead counts for CURRENT_MONTH. Each count
 * response replaces the dealer, rebuilds mItems and refreshes the card list. Picking a month in
 * the spinner, once a dealer is known, stores it in CURRENT_MONTH and loads its counts again.
 * Tapping a card opens LeadsActivity, and the contact action asks the host activity to switch to
 * the contact screen.
 */
package com.sellano.carsdirectdx.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.sellano.carsdirectdx.R;
import com.sellano.carsdirectdx.communication.tasks.GetExtranetDealerTask;
import com.sellano.carsdirectdx.communication.tasks.GetLeadsCountTask;
import com.sellano.carsdirectdx.communication.tasks.GetValidMonthsTask;
import com.sellano.carsdirectdx.domain.ApiResponse;
import com.sellano.carsdirectdx.domain.Dealer;
import com.sellano.carsdirectdx.domain.LeadType;
import com.sellano.carsdirectdx.domain.MonthOption;
import com.sellano.carsdirectdx.ui.activity.HomeActivity;
import com.sellano.carsdirectdx.ui.activity.LeadsActivity;
import com.sellano.carsdirectdx.ui.adapter.CardAdapter;
import com.sellano.carsdirectdx.ui.adapter.LeadTypeStyler;
import com.sellano.carsdirectdx.ui.components.BaseUiSubscriber;
import com.sellano.carsdirectdx.utils.AnalyticUtils;
import com.sellano.carsdirectdx.utils.AppSharePreferences;
import com.sellano.carsdirectdx.utils.Constants;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class HomeFragment extends DxFragment {

    private RecyclerView listView;
    private String StateMonth = "month";
    private String StateYear = "year";
    /**
     * The host activity cast in onAttach(); cleared in onDetach(), so it is null while the
     * fragment is detached.
     */
    private NavigationDrawerFragment.NavigationDrawerCallbacks mCallbacks;
    private CardAdapter<LeadType> mAdapter;
    /**
     * The same list is given to CardAdapter in initViews(), so loadItems() changes it in place and
     * then notifies the adapter.
     */
    private List<LeadType> mItems = new ArrayList<>();
    /**
     * Backs monthsMenuAdapter; ArrayAdapter.addAll() adds to this list, which selectCurrentMonth()
     * then searches.
     */
    private List<MonthOption> monthOptions = new ArrayList<>();
    private LeadTypeStyler styler;
    private Dealer dealer;
    private Spinner spinner;
    /**
     * Month text from the arguments; when empty, populateMonthsMenu() makes the first listed month
     * the current one.
     */
    private String date;
    private ArrayAdapter<MonthOption> monthsMenuAdapter;

    private void getData() {
        // Observable.concat() subscribes to the dealer request only after the months request
        // completes, so CURRENT_MONTH is already set when the dealer's lead counts are requested.
        Observable.concat(new GetValidMonthsTask().create().doOnNext(new Action1<ApiResponse<ArrayList<Date>>>() {
            @Override
            public void call(ApiResponse<ArrayList<Date>> datesResponse) {
                populateMonthsMenu(datesResponse.getData());
            }
        }), new GetExtranetDealerTask().create().flatMap(new Func1<ApiResponse<Dealer>, Observable<?>>() {
            @Override
            public Observable<?> call(ApiResponse<Dealer> response) {
                // setDealer() runs before the count request, so the request gets the dealer that
                // was just received.
                setDealer(response.getData());
                return getDealerLeadsCountObservable(getDealer(), Constants.CURRENT_MONTH.getMonth(), Constants
                        .CURRENT_MONTH.getYear());
            }
        })).subscribe(new BaseUiSubscriber(this));
    }

    private void getDealerLeadsCount(MonthOption date) {
        getDealerLeadsCountObservable(dealer, date.getMonth(), date.getYear()).subscribe(new BaseUiSubscriber(this));
    }

    private Observable getDealerLeadsCountObservable(Dealer dealer, int month, int year) {
        return new GetLeadsCountTask(dealer, month, year).create().doOnNext(new Action1<ApiResponse<Dealer>>() {
            @Override
            public void call(ApiResponse<Dealer> dealerApiResponse) {
                // The count response returns a Dealer that replaces the current one and supplies
                // the counts shown by loadItems().
                setDealer(dealerApiResponse.getData());
                loadItems(Constants.CURRENT_MONTH, getDealer());
            }
        });
    }

    /**
     * Ignores a null dealer; otherwise builds one LeadType per product from the dealer's active
     * flags, hot-lead flags and lead counts, then sorts them with LeadType's own ordering.
     */
    private void loadItems(MonthOption date, Dealer dealer) {
        if (dealer == null) {
            return;
        }

        mItems.clear();

        mItems.add(new LeadType(LeadType.ID_NEW_CARS, getString(R.string.drawer_item_new_cars),
                dealer.isNewCarActive(), dealer.hasNewCarHotLead(), dealer.hasNewCarViewedHotLead(), dealer
                .getNewCarLeadCount()));
        mItems.add(new LeadType(LeadType.ID_USED_CARS, getString(R.string.drawer_item_used_cars),
                dealer.isUsedCarActive(), dealer.hasUsedCarHotLead(), dealer.hasUsedCarViewedHotLead(), dealer
                .getUsedCarLeadCount()));
        mItems.add(new LeadType(LeadType.ID_SPECIAL_FINANCE, getString(R.string.drawer_item_special_finance),
                dealer.isSpecialFinanceActive(), dealer.hasSpecialFinanceHotLead(), dealer
                .hasSpecialFinanceViewedHotLead(), dealer.getSpecialFinanceLeadCount()));

        Collections.sort(mItems);
        // The styler gets the month so each card is drawn for the month whose counts are shown.
        styler.setMonth(date.getMonth(), date.getYear());
        mAdapter.notifyDataSetChanged();
    }

    public static HomeFragment newInstance() {
        // Passes a null date, so the first month in the loaded list becomes CURRENT_MONTH.
        return HomeFragment.newInstance(null);
    }

    public static HomeFragment newInstance(String date) {
        HomeFragment homeFragment = new HomeFragment();
        Bundle bundle = new Bundle();
        // Arguments survive when the system recreates the fragment; onCreateView() reads the date
        // back from them.
        bundle.putString(Constants.EXTRA_LEAD_DATE, date);
        homeFragment.setArguments(bundle);
        return homeFragment;
    }

    private void populateMonthsMenu(ArrayList<Date> dateList) {
        ArrayList<MonthOption> monthList = new ArrayList<MonthOption>();
        // Reverses the response list in place; if the response has dates A, B, C, the spinner
        // shows C, B, A and C is at index 0.
        Collections.reverse(dateList);
        Calendar cal = Calendar.getInstance();
        for (Date date : dateList) {
            cal.setTime(date);
            // Calendar.MONTH counts from 0, so a January date is stored with month 0.
            monthList.add(new MonthOption(cal.get(Calendar.MONTH), cal.get(Calendar.YEAR)));
        }
        Constants.MONTH_LIST = monthList;
        if (TextUtils.isEmpty(this.date)) {
            // Throws IndexOutOfBoundsException when the response has no dates and no date argument
            // was given.
            Constants.CURRENT_MONTH = monthList.get(0);
        }
        monthsMenuAdapter.addAll(monthList);
        monthsMenuAdapter.notifyDataSetChanged();
        // Selecting right after filling the adapter keeps the spinner from showing index 0 when
        // CURRENT_MONTH is a different month.
        selectCurrentMonth();
    }

    public Dealer getDealer() {
        return dealer;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        setupToolbarWithMenu(getString(R.string.app_name));
        // The list uses the framework id android.R.id.list, so the layout must use that id for its
        // RecyclerView.
        listView = (RecyclerView) findViewById(android.R.id.list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(linearLayoutManager);
        styler = new LeadTypeStyler(getContext());
        styler.setOnClickListener(new LeadTypeStyler.OnClickListener() {
            @Override
            public void onClickContactUs(int leadTypeId, int itemPosition, LeadType item, View view) {
                // Formats the contact text with the lead type name and replaces each "Cars " with
                // "Car " before handing it to the host activity.
                String msg = getString(R.string.contact_message_template, item.getName()).replace("Cars ", "Car ");
                mCallbacks.switchToContactUsFragment(msg);
            }

            @Override
            public void onItemClick(int leadTypeId, int itemPosition, LeadType item, View view) {
                Intent intent = new Intent(getActivity(), LeadsActivity.class);
                // LeadsActivity gets the product string for the lead type, its id and whether it
                // is active.
                intent.putExtra(Constants.EXTRA_LEAD_TYPE, Constants.getProduct(item.getId()));
                intent.putExtra(Constants.EXTRA_LEAD_TYPE_ID, item.getId());
                intent.putExtra(Constants.EXTRA_LEAD_TYPE_ACTIVE, item.isActive());
                // The card's title view is paired with the title transition name for the
                // shared-element transition.
                startActivityWithAnimation(intent, Pair.create(view.findViewById(R.id.text_title), getString(R
                        .string.transition_title)));
            }
        });

        mAdapter = new CardAdapter<>(getContext(), styler, mItems);
        listView.setAdapter(mAdapter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement NavigationDrawerCallbacks; otherwise a
            // ClassCastException with a clearer message is thrown.
            mCallbacks = (NavigationDrawerFragment.NavigationDrawerCallbacks) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.home, menu);

        // Get our spinner from the menu item
        MenuItem spinnerItem = menu.findItem(R.id.menu_filter);
        // The spinner is the action view of the filter menu item, so it exists only after this
        // menu has been created.
        spinner = (Spinner) MenuItemCompat.getActionView(spinnerItem);

        monthsMenuAdapter = new ArrayAdapter<MonthOption>(getContext(), R.layout.menu_spinner_item, monthOptions);
        monthsMenuAdapter.setDropDownViewResource(R.layout.menu_spinner_dropdown_item);
        spinner.setAdapter(monthsMenuAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Selections made before a dealer is loaded are ignored; the spinner reports its
                // first selection on its own, and this check keeps it from changing CURRENT_MONTH
                // or sending a request with no dealer.
                if (dealer == null) {
                    return;
                }
                Constants.CURRENT_MONTH = (MonthOption) parent.getItemAtPosition(position);

                getDealerLeadsCount(Constants.CURRENT_MONTH);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);

        AnalyticUtils.trackScreen("Home");

        // Read before initViews() so the date is ready when the month list arrives; it is null
        // when newInstance() was called without a date.
        this.date = getArguments().getString(Constants.EXTRA_LEAD_DATE);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallbacks = null;
    }


    @Override
    public void onResume() {
        super.onResume();
        // CURRENT_MONTH is a static field shared across screens, so the spinner is set to it again
        // each time this screen resumes.
        selectCurrentMonth();
    }

    /**
     * Shows Constants.CURRENT_MONTH in the spinner, so that the spinner's own first selection
     * keeps it (a notification's month among them).
     */
    private void selectCurrentMonth() {
        if (spinner != null) {
            // The loop finds the index of CURRENT_MONTH. If nothing matches, itemIndex ends equal
            // to monthOptions.size() and the selection stays as it is.
            int itemIndex = 0;
            for (MonthOption item : monthOptions) {
                if (item.equals(Constants.CURRENT_MONTH)) {
                    break;
                }
                itemIndex++;
            }

            if (itemIndex < monthOptions.size()) {
                spinner.setSelection(itemIndex);
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Asks for onCreateOptionsMenu(), which creates the spinner and monthsMenuAdapter that
        // populateMonthsMenu() fills.
        setHasOptionsMenu(true);
        // Loading starts here, after initViews() has created the styler and the card adapter that
        // loadItems() uses.
        getData();
    }

    /**
     * The dealer must not be null; its id and name are saved in shared preferences and the host
     * HomeActivity refreshes its sliding menu before the field is replaced.
     */
    public void setDealer(Dealer dealer) {
        // The dealer's name is stored through saveUserGuid().
        AppSharePreferences.getInstance().saveDealerId(dealer.getId());
        AppSharePreferences.getInstance().saveUserGuid(dealer.getName());
        ((HomeActivity) getActivity()).refreshSlidingMenu();
        this.dealer = dealer;
    }
}

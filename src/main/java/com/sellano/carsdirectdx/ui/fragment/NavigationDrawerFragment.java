package com.sellano.carsdirectdx.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellano.carsdirectdx.R;
import com.sellano.carsdirectdx.communication.exceptions.EmptyTaskSubscriber;
import com.sellano.carsdirectdx.communication.tasks.LogoutTask;
import com.sellano.carsdirectdx.domain.DrawerItem;
import com.sellano.carsdirectdx.ui.activity.LeadsActivity;
import com.sellano.carsdirectdx.ui.activity.LoginActivity;
import com.sellano.carsdirectdx.ui.adapter.CardAdapter;
import com.sellano.carsdirectdx.ui.adapter.DrawerStyler;
import com.sellano.carsdirectdx.utils.AnalyticUtils;
import com.sellano.carsdirectdx.utils.AppSharePreferences;
import com.sellano.carsdirectdx.utils.Constants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Fragment used for managing interactions for and presentation of a navigation
 * drawer.
 */
public class NavigationDrawerFragment extends Fragment {

	/**
	 * Per the design guidelines, you should show the drawer on launch until the
	 * user manually expands it. This shared preference tracks this.
	 */
	public static final String PREF_USER_LEARNED_DRAWER = "navigation_drawer_learned";

	/**
	 * A pointer to the current callbacks instance (the Activity).
	 */
	private NavigationDrawerCallbacks mCallbacks;

	/**
	 * Helper component that ties the action bar to the navigation drawer.
	 */
	private ActionBarDrawerToggle mDrawerToggle;

	/**
	 * Id of the item last marked active by setActiveItem; 0 until then.
	 */
	private int mActiveId;
	private CardAdapter<DrawerItem> mAdapter;
	private int mCurrentSelectedPosition = 0;
	private DrawerLayout mDrawerLayout;
	private RecyclerView mDrawerListView;
	private View mFragmentContainerView;

	private boolean mFromSavedInstanceState;
	/**
	 * Same list instance is handed to mAdapter and edited in place, so the adapter must be
	 * notified after every change.
	 */
	private List<DrawerItem> mItems = new ArrayList<DrawerItem>();
	private RelativeLayout mDrawerView;

	/**
	 * Indicates whether the user has been introduced to the drawer.
	 */
	private boolean mUserLearnedDrawer = true;

	private TextView textDealer;
	private DrawerStyler drawerStyler;
	private LinearLayout singOutLayout;

	private AppSharePreferences sharePreferences;

	private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";

	/**
	 * The logout request is not awaited: the login screen opens in a cleared task right away,
	 * whatever the server replies.
	 */
	private void doLogout() {
		new LogoutTask().create().subscribe(new EmptyTaskSubscriber());

		AnalyticUtils.trackEventWithDealerId(AnalyticUtils.CATEGORY_USER, AnalyticUtils.ACTION_LOGOUT);

		Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
		loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

		getActivity().startActivity(loginIntent);
		getActivity().finish();
	}

	private ActionBar getActionBar() {
		return  ((AppCompatActivity) getActivity()).getSupportActionBar();
	}

	private void initViews() {
		mDrawerListView = (RecyclerView) mDrawerView.findViewById(R.id.listview_drawer);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mDrawerListView.setLayoutManager(layoutManager);
		drawerStyler = new DrawerStyler(getContext());
		drawerStyler.setOnClickListener(new DrawerStyler.OnClickListener() {
			@Override
			public void onClickContact(int id, int position, DrawerItem item, View view) {
				// Contact taps open LeadsActivity for this item's type, passing its label text,
				// its id and an inactive flag.
				Intent intent = new Intent(getContext(), LeadsActivity.class);
				intent.putExtra(Constants.EXTRA_LEAD_TYPE, getString(item.getTextResource()));
				intent.putExtra(Constants.EXTRA_LEAD_TYPE_ID, item.getId());
				intent.putExtra(Constants.EXTRA_LEAD_TYPE_ACTIVE, false);
				startActivity(intent);
			}

			@Override
			public void onItemClick(int id, int position, DrawerItem item, View view) {
				// The item's id, not its row, becomes the selected position.
				selectItem(id, item, view);
			}
		});

		singOutLayout = (LinearLayout) mDrawerView.findViewById(R.id.sign_out);
		singOutLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doLogout();
			}
		});

		mAdapter = new CardAdapter<>(getContext(), drawerStyler, mItems);
		mDrawerListView.setAdapter(mAdapter);
		textDealer = (TextView) (mDrawerView.findViewById(R.id.text_dealer));
	}

	/**
	 * Rebuilds the list as home, notifications, contact us. Must run after initViews, because it
	 * uses mAdapter.
	 */
	private void loadItems() {
		mItems.clear();

		int order = 0;

		mItems.add(order, new DrawerItem(DrawerItem.ID_HOME, R.drawable.home, R.drawable.home, R.string.drawer_item_home, false, DrawerItem.STATE_NORMAL, true));

		Collections.sort(mItems);

		mItems.add(new DrawerItem(DrawerItem.ID_NOTIFICATIONS, R.drawable.img_speaker, R.drawable.img_speaker, R.string.drawer_item_notifications, false, DrawerItem.STATE_NORMAL));
		mItems.add(new DrawerItem(DrawerItem.ID_CONTACT_US, R.drawable.img_question, R.drawable.img_question, R.string.drawer_item_contact_us, false, DrawerItem.STATE_NORMAL));

		mAdapter.notifyDataSetChanged();
		// Reapplies the selected position, which onCreate may have restored from saved state.
		mAdapter.setSelection(mCurrentSelectedPosition);
	}

	private void selectItem(int position, DrawerItem item, View view) {
		mCurrentSelectedPosition = position;
		if (mDrawerLayout != null) {
			mDrawerLayout.closeDrawer(mFragmentContainerView);
		}
		if (mCallbacks != null) {
			mCallbacks.onNavigationDrawerItemSelected(mCurrentSelectedPosition, item, view);
		}
	}

	/**
	 * Per the navigation drawer design guidelines, updates the action bar to
	 * show the global app 'context', rather than just what's in the current
	 * screen.
	 */
	private void showGlobalContextActionBar() {
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setTitle(R.string.app_name);
	}

	public void closeDrawer() {
		if (mDrawerLayout != null) {
			mDrawerLayout.closeDrawer(mFragmentContainerView);
		}
	}

	public int getActiveItem() {
		return mActiveId;
	}

	/**
	 * False until setUp has supplied the drawer layout.
	 */
	public boolean isDrawerOpen() {
		return mDrawerLayout != null ? mDrawerLayout.isDrawerOpen(mFragmentContainerView) : false;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Indicate that this fragment would like to influence the set of actions in the action bar.
		setHasOptionsMenu(true);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		try {
			// The host activity must implement NavigationDrawerCallbacks; otherwise attaching
			// fails with this message.
			mCallbacks = (NavigationDrawerCallbacks) context;
		} catch (ClassCastException e) {
			throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// mDrawerToggle is only created in setUp, so setUp must have run before a configuration
		// change reaches here.
		super.onConfigurationChanged(newConfig);

		// Forward the new configuration the drawer toggle component.
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		sharePreferences = com.sellano.carsdirectdx.utils.AppSharePreferences.getInstance();

		// Restore the selected position after recreation.
		if (savedInstanceState != null) {
			mCurrentSelectedPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION);
			mFromSavedInstanceState = true;
		}

		// Runs before any view exists: mDrawerLayout is still null so nothing closes, and the
		// activity is called back with a null item and a null view.
		selectItem(mCurrentSelectedPosition, null, null);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mDrawerView = (RelativeLayout) inflater.inflate(R.layout.fragment_navigation_drawer, container, false);

		initViews();
		loadItems();

		return mDrawerView;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mCallbacks = null;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(STATE_SELECTED_POSITION, mCurrentSelectedPosition);
	}

	@Override
	public void onStart() {
		super.onStart();
		refreshItems();
	}

	/**
	 * Runs on every onStart so the header follows the login state, showing the user guid only
	 * while logged in. Needs the views from onCreateView.
	 */
	public void refreshItems() {
		AppSharePreferences sharePreferences = AppSharePreferences.getInstance();
		if (sharePreferences.isLoggedIn()) {
			textDealer.setVisibility(View.VISIBLE);
			textDealer.setText(sharePreferences.getUserGuid());
		} else {
			textDealer.setVisibility(View.GONE);
		}
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Every item whose id matches becomes active and all others are cleared. When none matches,
	 * all end up inactive and mActiveId keeps its old value.
	 */
	public void setActiveItem(int id) {
		for (DrawerItem i : mItems) {
			if (i.getId() == id) {
				i.setActive(true);
				mActiveId = id;
			} else {
				i.setActive(false);
			}
		}

		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Users of this fragment must call this method to set up the navigation
	 * drawer interactions.
	 *
	 * @param fragmentId
	 *            The android:id of this fragment in its activity's layout.
	 * @param drawerLayout
	 *            The DrawerLayout containing this fragment's UI.
	 */
	public void setUp(int fragmentId, DrawerLayout drawerLayout) {
		// Needs the fragment attached and the activity layout inflated, since the container is
		// looked up through getActivity().
		mFragmentContainerView = getActivity().findViewById(fragmentId);
		mDrawerLayout = drawerLayout;

		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

		ActionBar actionBar = getActionBar();

		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeButtonEnabled(true);
		}

		// ActionBarDrawerToggle ties together the the proper interactions
		// between the navigation drawer and the action bar app icon.
		mDrawerToggle = new ActionBarDrawerToggle(getActivity(), mDrawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
			@Override
			public void onDrawerClosed(View drawerView) {
				super.onDrawerClosed(drawerView);
				// Drawer events can still arrive after the fragment is detached, when
				// getActivity() would be null.
				if (!isAdded()) {
					return;
				}
				getActivity().supportInvalidateOptionsMenu(); // calls onPrepareOptionsMenu()
			}

			@Override
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
				if (!isAdded()) {
					return;
				}

				if (!mUserLearnedDrawer) {
					// The user manually opened the drawer; store this flag to
					// prevent auto-showing
					// the navigation drawer automatically in the future.
					mUserLearnedDrawer = true;
					SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
					sp.edit().putBoolean(PREF_USER_LEARNED_DRAWER, true).apply();
				}

				getActivity().supportInvalidateOptionsMenu(); // calls onPrepareOptionsMenu()
			}
		};

		// If the user hasn't 'learned' about the drawer, open it to introduce
		// them to the drawer,
		// per the navigation drawer design guidelines.
		if (!mUserLearnedDrawer && !mFromSavedInstanceState) {
			mDrawerLayout.openDrawer(mFragmentContainerView);
		}

		// Defer code dependent on restoration of previous instance state.
		mDrawerLayout.post(new Runnable() {
			@Override
			public void run() {
				mDrawerToggle.syncState();
			}
		});

		mDrawerLayout.setDrawerListener(mDrawerToggle);
	}

	/**
	 * Callbacks interface that all activities using this fragment must
	 * implement.
	 */
	public static interface NavigationDrawerCallbacks {
		/**
		 * Called when an item in the navigation drawer is selected.
		 */
		void onNavigationDrawerItemSelected(int position, DrawerItem item, View view);
		void switchToContactUsFragment(String message);
	}

}

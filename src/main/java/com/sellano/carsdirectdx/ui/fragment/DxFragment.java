/*
 * Provides a base fragment for the app's screens, holding the root view, toolbar, optional
 * coordinator layout, progress dialog, current snackbar and a resumed flag. A subclass must call
 * initViews() with its inflated layout before findViewById(), setupToolbar() or
 * setupToolbarWithMenu(), and must set up the toolbar before getToolBar() or
 * setToolbarBackgroundColor(). Messages go to a snackbar when the layout has a coordinator layout
 * and to a toast otherwise. The progress dialog field keeps at most one dialog alive, since show
 * and hide both check and reset it.
 */
package com.sellano.carsdirectdx.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.sellano.carsdirectdx.R;
import com.sellano.carsdirectdx.domain.LeadType;
import com.sellano.carsdirectdx.ui.components.ProgressableScreen;
import com.sellano.carsdirectdx.utils.AppSharePreferences;

public class DxFragment extends Fragment implements ProgressableScreen {

    /**
     * Set only by initViews(); findViewById() throws while this is null.
     */
    private View rootView;
    private Toolbar toolbar;
    /**
     * Null when the layout has no R.id.coordinator_layout, which makes showSnackbarMessage() fall
     * back to a toast.
     */
    private CoordinatorLayout coordinatorLayout;
    private ProgressDialogFragment progressDialogFragment;
    /**
     * True from the end of onResume() to the start of onPause(), and read by subclasses through
     * isActive().
     */
    private boolean isActive;
    private AppSharePreferences sharedPreferences;
    /**
     * Holds only snackbars that have an action, because only those are shown with
     * LENGTH_INDEFINITE and need dismissing by code.
     */
    private Snackbar activeSnackbar;

    /**
     * Closes the tracked action snackbar and clears the field, so a second call does nothing.
     */
    protected void dismissSnackBar() {
        if (activeSnackbar != null) {
            activeSnackbar.dismiss();
            activeSnackbar = null;
        }
    }

    public View findViewById(int id) {
        if (rootView == null) {
            throw new IllegalStateException("You must call super.initViews() first before calling findViewById()");
        }
        return rootView.findViewById(id);
    }

    protected void finishActivity() {
        // On Lollipop and later, finishAfterTransition() lets a shared-element transition play in
        // reverse before the activity closes; older versions finish at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().finishAfterTransition();
        } else {
            getActivity().finish();
        }
    }

    protected Snackbar getActiveSnackbar() {
        return activeSnackbar;
    }

    /**
     * Fetches the AppSharePreferences singleton on first use and reuses the cached reference on
     * later calls.
     */
    protected AppSharePreferences getSharePreferences() {
        if (sharedPreferences == null) {
            sharedPreferences = AppSharePreferences.getInstance();
        }
        return sharedPreferences;
    }

    /**
     * Used cars and special finance get their names. Any other id gives the new-cars name.
     */
    protected String getLeadTypeName(int leadTypeId) {
        if (leadTypeId == LeadType.ID_USED_CARS) {
            return getString(R.string.drawer_item_used_cars);
        } else if (leadTypeId == LeadType.ID_SPECIAL_FINANCE) {
            return getString(R.string.drawer_item_special_finance);
        }
        return getString(R.string.drawer_item_new_cars);
    }

    public ActionBar getSupportActionBar() {
        // The host activity must be an AppCompatActivity, otherwise the cast throws
        // ClassCastException.
        return ((AppCompatActivity) getActivity()).getSupportActionBar();
    }

    public Toolbar getToolBar() {
        if (toolbar == null) {
            throw new IllegalStateException("You must call setupToolbar() first!");
        }
        return toolbar;
    }

    protected void hideKeyboard(View view) {
        // Uses the window token of the given view, so the view must be attached to a window for
        // the keyboard to close.
        InputMethodManager inputManager = (InputMethodManager)
                getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void hideProgressDialog() {
        // dismissAllowingStateLoss() lets this run after the state is saved, and also removes a
        // dialog whose add is still pending (it has a fragment manager from the moment it is
        // placed in a transaction). Clearing the field lets showProgressDialog() show a new dialog
        // later.
        if (progressDialogFragment != null && progressDialogFragment.getFragmentManager() != null) {
            progressDialogFragment.dismissAllowingStateLoss();
            progressDialogFragment = null;
        }
    }

    /**
     * Must run before any view lookup or toolbar setup, because findViewById() searches only
     * inside the root view stored here.
     */
    protected void initViews(View rootView) {
        this.rootView = rootView;
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator_layout);
    }

    protected final boolean isActive() {
        return isActive;
    }

    @Override
    public void onPause() {
        // The flag is cleared before super.onPause() and set after super.onResume(), so it is true
        // only while the fragment is fully resumed.
        isActive = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        isActive = true;
    }

    public void setToolbarBackgroundColor() {
        if (toolbar != null) {
            // Throws when setupToolbar() or setupToolbarWithMenu() has not stored a toolbar yet.
            toolbar.setBackgroundColor(getContext().getResources().getColor(R.color.primary));
        } else {
            throw new IllegalStateException("You must call setupToolbar() first!");
        }
    }

    protected void setupToolbar(CharSequence title, boolean hasUpIndicator) {
        // The toolbar is taken from the fragment's root view and becomes the host activity's
        // support action bar, replacing any earlier one.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(title);
        if (hasUpIndicator) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // A CollapsingToolbarLayout draws its own title, so the same title is set there when the
        // layout has one.
        CollapsingToolbarLayout collapseToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapse_toolbar);
        if (collapseToolbar != null) {
            collapseToolbar.setTitle(title);
        }
    }

    protected void setupToolbarWithMenu(CharSequence title) {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(title);
        // The drawer icon replaces the up arrow that setDisplayHomeAsUpEnabled() shows.
        toolbar.setNavigationIcon(R.drawable.ic_menu_drawer);
        CollapsingToolbarLayout collapseToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapse_toolbar);
        if (collapseToolbar != null) {
            collapseToolbar.setTitle(title);
        }
        //Setup drawer
        final DrawerLayout drawerLayout = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(
                getActivity(),                    /* host Activity */
                drawerLayout,                    /* DrawerLayout object */
                toolbar,             /* nav drawer image to replace 'Up' caret */
                R.string.navigation_drawer_open,  /* "open drawer" description for accessibility */
                R.string.navigation_drawer_close  /* "close drawer" description for accessibility */
        );
        drawerLayout.setDrawerListener(drawerToggle);
        // syncState() after the listener is attached makes the toggle's icon match whether the
        // drawer is open or closed now.
        drawerToggle.syncState();
    }

    @Override
    public void showErrorMessage(String message) {
        showSnackbarErrorMessage(message);
    }

    @Override
    public void showProgressDialog() {
        // Does nothing while a dialog is already tracked or while the fragment is not added, so
        // repeated calls show only one dialog.
        if (progressDialogFragment == null && isAdded()) {
            progressDialogFragment = ProgressDialogFragment.newInstance(true);
            progressDialogFragment.show(getFragmentManager(), "progress_dialog");
        }
    }

    public void showSnackbarErrorMessage(String message) {
        showSnackbarMessage(message, null, null);
    }

    protected void showSnackbarMessage(String message, String actionText, View.OnClickListener clickListener) {
        // Without a coordinator layout a toast is shown instead, and no action is offered.
        if (coordinatorLayout == null) {
            showToastMessage(message);
            return;
        }
        final Snackbar snackBar = Snackbar.make(coordinatorLayout, message,
                actionText == null ? Snackbar.LENGTH_LONG : Snackbar.LENGTH_INDEFINITE);
        if (actionText != null) {
            activeSnackbar = snackBar;
            final View.OnClickListener originalClickListener = clickListener;
            // Wraps the caller's listener so that tapping the action first closes the snackbar and
            // clears activeSnackbar, then runs the caller's code, which may be null.
            clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    snackBar.dismiss();
                    activeSnackbar = null;
                    if (originalClickListener != null) {
                        originalClickListener.onClick(view);
                    }
                }
            };
            snackBar.setAction(actionText, clickListener);
            snackBar.setActionTextColor(getContext().getResources().getColor(R.color.primary));
        }
        snackBar.show();
    }

    protected void showSuccessMessageDialog(String message, DialogInterface.OnClickListener clickListener) {
        MessageDialogFragment dialog;
        // Shows a message dialog with a single OK button that calls the given listener.
        dialog = MessageDialogFragment.newMessageInstance(message, R.string.button_ok, clickListener, false);
        dialog.show(getFragmentManager(), "message_dialog");
    }

    protected void showToastMessage(CharSequence msg) {
        // getContext() is null once the fragment is detached, so a message sent after that is
        // dropped silently.
        if (getContext() != null) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    protected void startActivityWithAnimation(Intent intent, Pair... pairs) {
        startActivity(intent);
    }
}

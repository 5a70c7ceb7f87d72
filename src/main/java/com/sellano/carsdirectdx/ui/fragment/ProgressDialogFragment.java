package com.sellano.carsdirectdx.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;

import com.sellano.carsdirectdx.R;

/**
 * Title-less progress overlay, retained across configuration changes.
 */
public class ProgressDialogFragment extends DialogFragment {

    private Dialog dialog;
    private boolean isDismissed;

    public static ProgressDialogFragment newInstance(boolean isCancelable) {
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        fragment.setArguments(new Bundle());
        fragment.setCancelable(isCancelable);
        return fragment;
    }

    public boolean isShowing() {
        // isDismissed is set by a dismiss and reset when a new dialog is created, as after a
        // rotation or a new show.
        return dialog != null && dialog.isShowing() && !isDismissed;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.layout_progress, null);
        dialogView.setVisibility(View.VISIBLE);

        dialog = new Dialog(getContext());
        isDismissed = false;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Transparent window background, so only the progress layout is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(dialogView);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        isDismissed = true;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        Fragment fragment = manager.findFragmentByTag(tag);
        if (fragment != null || getFragmentManager() != null) {
            return;
        }

        // commitAllowingStateLoss lets this be shown after state is saved without an
        // IllegalStateException. The checks above keep a second copy from being added, and this
        // one from being added again while its add is pending or done.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }
}

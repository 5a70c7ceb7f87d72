/*
 * Builds an AlertDialog from values that the static factories put in the arguments Bundle, while
 * the click listener is kept only in a plain field. Each factory fills a different set of keys.
 * onCreateDialog reads all of them and lets missing ones default, so a missing negativeId or
 * titleId reads as 0 and a missing title as null, which decides whether a negative button and a
 * title appear. setRetainInstance keeps this instance, and with it the listener, across
 * configuration changes. show skips adding a dialog under a tag already in use.
 */
package com.sellano.carsdirectdx.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.WindowManager;

public class MessageDialogFragment extends DialogFragment {

    /**
     * The same listener receives both positive and negative clicks; its which argument
     * (DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE) tells them apart.
     */
    private DialogInterface.OnClickListener onClickListener;

    /**
     * Sets a string title and both buttons; passing 0 as negativeResId drops the negative button,
     * since only values above 0 add one.
     */
    public static MessageDialogFragment newConfirmationMessageInstance(String title,
                                                                      String message,
                                                                      int positiveResId,
                                                                      int negativeResId,
                                                                      DialogInterface.OnClickListener onClickListener,
                                                                      boolean isCancelable) {
        MessageDialogFragment fragment = new MessageDialogFragment();
        fragment.onClickListener = onClickListener;

        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("message", message);
        bundle.putInt("positiveId", positiveResId);
        bundle.putInt("negativeId", negativeResId);
        bundle.putBoolean("cancelable", isCancelable);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Title comes from a string resource, and no negativeId is stored, so the dialog has only a
     * positive button.
     */
    public static MessageDialogFragment newInstance(int titleResId,
                                                    String message,
                                                    int positiveResId,
                                                    DialogInterface.OnClickListener onClickListener,
                                                    boolean isCancelable) {
        MessageDialogFragment fragment = new MessageDialogFragment();
        fragment.onClickListener = onClickListener;

        Bundle bundle = new Bundle();
        bundle.putInt("titleId", titleResId);
        bundle.putString("message", message);
        bundle.putInt("positiveId", positiveResId);
        bundle.putBoolean("cancelable", isCancelable);

        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * No title key is stored, so the dialog is untitled, but both buttons are set.
     */
    public static MessageDialogFragment newInstance(String message,
                                                    int positiveResId,
                                                    int negativeResId,
                                                    DialogInterface.OnClickListener onClickListener,
                                                    boolean isCancelable) {
        MessageDialogFragment fragment = new MessageDialogFragment();
        fragment.onClickListener = onClickListener;

        Bundle bundle = new Bundle();
        bundle.putString("message", message);
        bundle.putInt("positiveId", positiveResId);
        bundle.putInt("negativeId", negativeResId);
        bundle.putBoolean("cancelable", isCancelable);

        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Message with a single positive button and no title, since neither a title nor a negativeId
     * is stored.
     */
    public static MessageDialogFragment newMessageInstance(String message,
                                                           int positiveResId,
                                                           DialogInterface.OnClickListener onClickListener,
                                                           boolean isCancelable) {
        MessageDialogFragment fragment = new MessageDialogFragment();
        fragment.onClickListener = onClickListener;

        Bundle bundle = new Bundle();
        bundle.putString("message", message);
        bundle.putInt("positiveId", positiveResId);
        bundle.putBoolean("cancelable", isCancelable);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance is not recreated on rotation, so onClickListener, which lives only
        // in this field, survives and the rebuilt dialog still reports clicks.
        setRetainInstance(true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String title = getArguments().getString("title");
        // getInt yields 0 for a key the factory did not store, and getString yields null.
        int titleId = getArguments().getInt("titleId");
        String message = getArguments().getString("message");
        // Every factory stores positiveId, so a positive button is always added.
        int positiveId = getArguments().getInt("positiveId");
        int negativeId = getArguments().getInt("negativeId");
        boolean cancelable = getArguments().getBoolean("cancelable");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(positiveId, onClickListener);

        // Example: newMessageInstance never stores negativeId, which reads back as 0 here, so no
        // negative button is added.
        if (negativeId > 0) {
            builder.setNegativeButton(negativeId, onClickListener);
        }

        // A non-empty string title wins over a title resource; with neither (title null, titleId
        // 0) the dialog has no title.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        } else if (titleId > 0) {
            builder.setTitle(titleId);
        }

        Dialog dialog = builder.create();
        // FLAG_FULLSCREEN on the dialog's window hides the status bar while the dialog is showing.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        Fragment fragment = manager.findFragmentByTag(tag);
        // If a fragment already sits under this tag, show returns without adding another, so
        // repeated calls with one tag show a single dialog.
        if (fragment != null) {
            return;
        }

        super.show(manager, tag);
    }
}

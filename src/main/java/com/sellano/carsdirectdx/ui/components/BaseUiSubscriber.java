package com.sellano.carsdirectdx.ui.components;

import rx.Subscriber;

/*
 *  BaseUiSubscriber extends Subscriber. It is designed to
 * handle normal progress dialog and error handling tasks.
 */
public class BaseUiSubscriber extends Subscriber {

    /**
     * May be null. Every callback then skips the UI work.
     */
    private ProgressableScreen progressableScreen;

    public BaseUiSubscriber(ProgressableScreen screen) {
        progressableScreen = screen;
    }

    @Override
    public void onCompleted() {
        // Hide progress dialog.
        if (progressableScreen != null) progressableScreen.hideProgressDialog();
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // Hide progress dialog and show error message, do NOT suppress.
        if (progressableScreen != null) {
            progressableScreen.hideProgressDialog();
            // getMessage() can be null for exceptions built without a message.
            progressableScreen.showErrorMessage(e.getMessage());
        }
    }

    /**
     * Items are ignored; only start, completion and error drive the screen.
     */
    @Override
    public void onNext(Object o) {
        // Do nothing.
    }

    @Override
    public void onStart() {
        // Show progress dialog.
        if (progressableScreen != null) progressableScreen.showProgressDialog();
    }
}

/*
 * Screen contract for showing and hiding progress and error messages.
 */
package com.sellano.carsdirectdx.ui.components;

public interface ProgressableScreen {

    void showProgressDialog();

    void hideProgressDialog();

    void showErrorMessage(String message);
}

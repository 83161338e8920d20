/*
 * Declares the view callbacks and the single presenter action that credits the current user's
 * account.
 */
package com.vallafen.presenter.credit;

public interface CreditContract {
    interface CreditView {
        void onNetworkError();

        void onError(String message);

        void onSuccess(String message);

        void navToLogin();
    }

    interface CreditPresenter {

        void credit(long amount);
    }
}

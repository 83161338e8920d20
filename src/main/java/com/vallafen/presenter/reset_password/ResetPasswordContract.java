/*
 * Declares a presenter that asks for a password reset by user name and app id, and the view it
 * reports to.
 */
package com.vallafen.presenter.reset_password;

public interface ResetPasswordContract {
    interface ResetPasswordPresenter {
        void resetPassword(String userName, int appId);

    }

    interface ResetPasswordView {

        void onSuccess();

        void onError(String errorMsg);

        void onNetworkError();

        void navToLogin();
    }
}

/*
 * Lets a change-password view request a change and receive success, a server error message or a
 * network failure.
 */
package com.vallafen.presenter.change_password;

public interface ChangePasswordContract {

    interface ChangePasswordView {

        void onSuccess();

        void onError(String messageError);

        void onNetworkError();

    }

    interface ChangePasswordPresenter {

        void changePassword(String password, String newPassword);

    }
}

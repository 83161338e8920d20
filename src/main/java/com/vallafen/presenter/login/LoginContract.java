/*
 * Declares the login callbacks: a login result carrying whether the profile is complete, a check
 * of the locally stored user, and error reports.
 */
package com.vallafen.presenter.login;

import com.vallafen.pc.user.User;

public interface LoginContract {
    interface LoginView {
        void onNetworkError();

        void onError(String message);

        void onSuccess(boolean completeProfile);

        void checkUser(User user);
    }

    interface LoginPresenter {
        void login(String userName, String password);

        void checkUser();
    }
}

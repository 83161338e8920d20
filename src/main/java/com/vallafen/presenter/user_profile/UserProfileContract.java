/*
 * Declares the two roles of the user profile screen: a view that receives results and navigation
 * requests, and a presenter that loads the stored and remote user.
 */
package com.vallafen.presenter.user_profile;

import com.vallafen.pc.user.User;

public interface UserProfileContract {

    interface UserProfileView {

        void onSuccess();

        void onError(String msg);

        void onNetworkError();

        void getUserProfile(User user);

        void navToLogin();
    }

    interface UserProfilePresenter {

        User findCurrentUser();

        void getUserProfile();
    }
}

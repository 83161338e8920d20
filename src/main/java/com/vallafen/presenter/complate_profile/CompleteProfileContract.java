/*
 * Pairs a view that hears of success, an error, a network failure or a needed login with a
 * presenter that takes the ten profile fields as strings.
 */
package com.vallafen.presenter.complate_profile;

/**
 * Profile completion screen and its presenter.
 */
public interface CompleteProfileContract {

    interface CompleteProfileView {
        void onSuccess();

        void onError(String msg);

        void onNetworkError();

        void navToLogin();
    }

    interface CompleteProfilePresenter {
        void completeProfile(String firstName, String lastName, String tel, String email, String orgName, String province, String city, String address, String postalCode, String nationalCode);
    }
}

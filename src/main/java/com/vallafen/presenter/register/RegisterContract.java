/*
 * Declares the registration screen's two sides: presenter requests for signup, provinces, cities
 * and profile completion, and the view callbacks that report each result, a required login, a
 * network failure or an error message.
 */
package com.vallafen.presenter.register;

import com.vallafen.pc.CityModel;
import com.vallafen.pc.ProvinceModel;

import java.util.List;

public interface RegisterContract {
    interface RegisterView {
        void onSuccess();

        void onCompleteProfileSuccess();

        void getProvinceList(List<ProvinceModel> provinces);

        void getCityList(List<CityModel> cities);

        void navToLogin();

        void onNetworkError();

        void onError(String error);
    }

    interface RegisterPresenter {
        void register(String mobile, int type);

        void getProvince(int type);

        void getCity(int id, int type);

        void completeProfile(String email, String firstName, String lastName, String mobile, String orgName, String province, String city, String address, String postalCode, String nationalCode);
    }
}

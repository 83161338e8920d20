/*
 * Declares the view and presenter for setting the options of a massive message. The presenter
 * loads choice lists: gender, sequential, PCA for a given sender type, jobs, guilds, provinces,
 * cities, pre-codes, and postal code roots and sub-roots. It also submits the request through
 * addBulkSmsRequest. The view receives each list through its own callback, plus success, error,
 * network-failure and login-redirect callbacks. Most loaders take category and group integers as
 * parameters, getCity also needs a province id, and the postal code loaders need a province and a
 * city.
 */
package com.vallafen.presenter.option_massive;

import com.vallafen.pc.CityModel;
import com.vallafen.pc.Constant;
import com.vallafen.pc.MassiveMessageModel;
import com.vallafen.pc.MassiveOptionModel;
import com.vallafen.pc.MenuModel;
import com.vallafen.pc.ProvinceModel;
import com.vallafen.pc.PublicModel;

import java.util.List;

public interface OptionMassiveContract {
    interface OptionMassiveView {
        void onNetworkError();

        void onError(String msg);

        void onSuccess(String msg);

        void getGender(List<MenuModel> menuModelList);

        void getSequential(List<MenuModel> menuModelList);

        void getPCA(List<MenuModel> menuModelList);

        void getJob(List<PublicModel> publicModelList);

        void getGuild(List<PublicModel> publicModelList);

        void navToLogin();

        void getProvinceList(List<ProvinceModel> provinceModelList);

        void getCityList(List<CityModel> cityModelList);

        void getPreCode(List<PublicModel> preCodeList);

        void getPostalCodeRoots(List<PublicModel> postalCodeRouts);

        void getPostalCodeSubRoots(List<PublicModel> postalSubRoutList);
    }

    interface OptionMassivePresenter {

        void getPCA(Constant.SENDER_MASSIVE from_park);

        void getJob(int from_cat, int from_grp, int rs_cat);

        void getGuild(int from_cat, int from_grp);

        void addBulkSmsRequest(MassiveMessageModel massiveMessageModel, List<MassiveOptionModel> massiveOptionModels, int creditCount);

        void getProvince(int rs_cat);

        void getCity(int provinceId, int rs_cat);

        void getPreCodeList(int rs_cat, int from_cat, int from_grp);

        void getPostalCodeRoots(int province, int city, int rs_cat);

        void getPostalCodeSubRoots(int province, int city, int from_cat, int rs_cat);

        void getGender();

        void getSequential();
    }

}

/*
 * Drives the signup flow against the API: registering a mobile number, loading provinces and then
 * cities for the address fields, and completing the stored user's profile. Registration and the
 * two lookups send only the access hash, while completeProfile also sends Basic auth built from
 * the stored user. Each request runs on the io scheduler and reports on the main thread through
 * its own subscriber class, which reads the reply's Code, with 0 meaning success. Failures of the
 * call itself share one handler, where a 401 clears the stored user and sends the view to login.
 */
package com.vallafen.presenter.register;

import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.vallafen.model.AppDatabase;
import com.vallafen.model.service.ApiService;
import com.vallafen.model.service.ApiUtil;
import com.vallafen.pc.CityModel;
import com.vallafen.pc.Constant;
import com.vallafen.pc.ProvinceModel;
import com.vallafen.pc.user.User;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegisterPresenterImpl implements RegisterContract.RegisterPresenter {
    private RegisterContract.RegisterView view;
    private ApiService apiService;
    /**
     * Holds the handle of the latest request; each call overwrites it with the new request's
     * handle.
     */
    private Subscription subscription;
    private AppDatabase appDatabase;

    /**
     * The caller supplies only the view; the API service and database come from shared accessors.
     */
    public RegisterPresenterImpl(RegisterContract.RegisterView view) {
        this.view = view;
        apiService = ApiUtil.getApiService();
        appDatabase = AppDatabase.getAppDatabase(Constant.APP_CONTEXT);
    }

    @Override
    public void register(String mobile, int type) {
        try {
            JsonObject jsonObject = new JsonObject();
            // The mobile is sent as a number, so it must parse as a long: "09121234567" goes out
            // as 9121234567 with the leading zero lost, and text with spaces or letters throws
            // NumberFormatException, which the catch passes to onError.
            jsonObject.addProperty("UserName", Long.parseLong(mobile));
            // The type argument is sent under the key app.
            jsonObject.addProperty("app", type);
            subscription = apiService.register(Constant.ACCESS_HASH, jsonObject)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RegisterResponse());
        } catch (Exception e) {
            view.onError(e.getMessage());
        }
    }

    @Override
    public void getProvince(int type) {
        try {
            JsonObject jsonObject = new JsonObject();
            // A province lookup sends only Type; ProvinceResponse parses the reply.
            jsonObject.addProperty("Type", type);
            subscription = apiService.getProvince(Constant.ACCESS_HASH, jsonObject)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ProvinceResponse());
        } catch (Exception e) {
            view.onError(e.getMessage());
        }
    }

    @Override
    public void getCity(int id, int type) {
        try {
            JsonObject jsonObject = new JsonObject();
            // The key for the type argument is lowercase type here, unlike Type in getProvince.
            jsonObject.addProperty("Id", id);
            jsonObject.addProperty("type", type);
            subscription = apiService.getCity(Constant.ACCESS_HASH, jsonObject)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CityResponse());
        } catch (Exception e) {
            view.onError(e.getMessage());
        }
    }

    @Override
    public void completeProfile(String email, String firstName, String lastName, String mobile, String orgName, String province, String city, String address, String postalCode, String nationalCode) {
        try {
            // completeProfile is the only request in this class that needs a stored user; if
            // findCurrentUser yields null, the exception is caught and shown through onError.
            User user = appDatabase.userDao().findCurrentUser();
            String header = user.getUserName() + ":" + user.getPassword();
            // NO_WRAP keeps the value on one line, however long the credentials.
            String auth = "Basic " + Base64.encodeToString(header.getBytes(), Base64.NO_WRAP).trim();
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("Email", email);
            jsonObject.addProperty("FirstName", firstName);
            jsonObject.addProperty("LastName", lastName);
            jsonObject.addProperty("Mobile", mobile);
            // Tel is always sent empty, since no parameter supplies it.
            jsonObject.addProperty("Tel", "");
            jsonObject.addProperty("OrgName", orgName);
            jsonObject.addProperty("Province", province);
            jsonObject.addProperty("City", city);
            jsonObject.addProperty("Address", address);
            jsonObject.addProperty("PostalCode", postalCode);
            // All ten profile values go in as strings without any checks, including mobile,
            // postalCode and nationalCode.
            jsonObject.addProperty("NationalCode", nationalCode);
            subscription = apiService.completeProfile(Constant.ACCESS_HASH, auth, jsonObject)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CompleteProfileResponse());
        } catch (Exception e) {
            view.onError(e.getMessage());
        }
    }

    /**
     * IOException means a network error. A 401 clears the stored user before going to login, and
     * other HTTP codes show their message. Any other throwable shows its own message.
     */
    private void handleThrowable(Throwable e) {
        if (e instanceof IOException) {
            view.onNetworkError();
        } else if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            if (httpException.code() == 401) {
                appDatabase.userDao().removeUser();
                view.navToLogin();
            } else {
                view.onError(httpException.message());
            }
        } else {
            view.onError(e.getMessage());
        }
    }

    /**
     * Success carries no payload: Code 0 only calls onSuccess, and Message is read only on
     * failure, so a success reply may omit it.
     */
    private class RegisterResponse extends Subscriber<JsonObject> {
        /**
         * Nothing to do on completion; the single reply is handled in onNext and failures in
         * onError.
         */
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            handleThrowable(e);
        }

        @Override
        public void onNext(JsonObject jsonObject) {
            try {
                int code = jsonObject.get("Code").getAsInt();
                if (code == 0) {
                    view.onSuccess();
                } else {
                    String message = jsonObject.get("Message").getAsString();
                    view.onError(message);
                }
            } catch (Exception e) {
                e.printStackTrace();
                view.onError(e.getMessage());
            }
        }
    }

    /**
     * Code 0 maps the Result array to ProvinceModel objects; Message is read before Code is
     * checked, so it must be present even on success or the reply ends in onError.
     */
    private class ProvinceResponse extends Subscriber<JsonObject> {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            handleThrowable(e);
        }

        @Override
        public void onNext(JsonObject jsonObject) {
            try {
                int code = jsonObject.get("Code").getAsInt();
                String message = jsonObject.get("Message").getAsString();
                if (code == 0) {
                    JsonArray jsonArray = jsonObject.getAsJsonArray("Result");
                    // The anonymous TypeToken subclass keeps ArrayList<ProvinceModel> at run time,
                    // so Gson builds ProvinceModel elements.
                    Type type = new TypeToken<ArrayList<ProvinceModel>>() {
                    }.getType();
                    List<ProvinceModel> provinces = new Gson().fromJson(jsonArray, type);
                    view.getProvinceList(provinces);
                } else {
                    view.onError(message);
                }
            } catch (Exception e) {
                e.printStackTrace();
                view.onError(e.getMessage());
            }
        }
    }

    /**
     * Has the same shape as ProvinceResponse, producing CityModel objects for getCityList.
     */
    private class CityResponse extends Subscriber<JsonObject> {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            handleThrowable(e);
        }

        @Override
        public void onNext(JsonObject jsonObject) {
            try {
                int code = jsonObject.get("Code").getAsInt();
                String message = jsonObject.get("Message").getAsString();
                if (code == 0) {
                    JsonArray jsonArray = jsonObject.getAsJsonArray("Result");
                    Type type = new TypeToken<ArrayList<CityModel>>() {
                    }.getType();
                    List<CityModel> cityModels = new Gson().fromJson(jsonArray, type);
                    view.getCityList(cityModels);
                } else {
                    view.onError(message);
                }
            } catch (Exception e) {
                e.printStackTrace();
                view.onError(e.getMessage());
            }
        }
    }

    /**
     * On Code 0 it marks the stored user as having completed the profile and saves it before
     * telling the view, so any later read of the user sees the flag.
     */
    private class CompleteProfileResponse extends Subscriber<JsonObject> {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            handleThrowable(e);
        }

        @Override
        public void onNext(JsonObject jsonObject) {
            try {
                int code = jsonObject.get("Code").getAsInt();
                if (code == 0) {
                    // The user is read again here, not kept from completeProfile; if none is
                    // stored, the exception goes to onError and onCompleteProfileSuccess is not
                    // called.
                    User user = appDatabase.userDao().findCurrentUser();
                    user.setCompleteProfile(true);
                    appDatabase.userDao().saveUser(user);
                    view.onCompleteProfileSuccess();
                } else {
                    // Message is read only on this failure branch, so a success reply needs no
                    // Message field.
                    String message = jsonObject.get("Message").getAsString();
                    view.onError(message);
                }
            } catch (Exception e) {
                e.printStackTrace();
                view.onError(e.getMessage());
            }
        }
    }
}

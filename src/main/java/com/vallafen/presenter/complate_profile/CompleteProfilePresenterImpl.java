/*
 * Sends the signed-in user's profile details to the server and reports success or failure to the
 * profile view. completeProfile signs the request with Basic auth built from the stored username
 * and password, packs the fields into a JSON body, and runs the call on the io scheduler, with
 * results delivered on the Android main thread. CompleteProfileResponse treats "Code" 0 as
 * success. Errors go through handleThrowable, where a 401 clears the stored user and sends the
 * view to login.
 */
package com.vallafen.presenter.complate_profile;

import android.util.Base64;

import com.google.gson.JsonObject;
import com.vallafen.model.AppDatabase;
import com.vallafen.model.service.ApiService;
import com.vallafen.model.service.ApiUtil;
import com.vallafen.pc.Constant;
import com.vallafen.pc.user.User;

import java.io.IOException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class CompleteProfilePresenterImpl implements CompleteProfileContract.CompleteProfilePresenter {

    private ApiService apiService;
    private AppDatabase appDatabase;
    private CompleteProfileContract.CompleteProfileView view;
    private Subscription subscription;

    public CompleteProfilePresenterImpl(CompleteProfileContract.CompleteProfileView view) {
        this.view = view;
        apiService = ApiUtil.getApiService();
        appDatabase = AppDatabase.getAppDatabase(Constant.APP_CONTEXT);
    }

    @Override
    public void completeProfile(String firstName, String lastName, String tel, String email, String orgName, String province, String city, String address, String postalCode, String nationalCode) {
        try {
            User currentUser = appDatabase.userDao().findCurrentUser();
            String str = currentUser.getUserName() + ":" + currentUser.getPassword();
            // The header value is "Basic " plus Base64 of "username:password" on a single line;
            // for example, "u:p" gives "Basic dTpw".
            final String basicAuth = "Basic " + Base64.encodeToString(str.getBytes(), Base64.NO_WRAP);

            JsonObject body = new JsonObject();
            body.addProperty("Email", email);
            body.addProperty("FirstName", firstName);
            body.addProperty("LastName", lastName);
            body.addProperty("Mobile", tel);
            body.addProperty("OrgName", orgName);
            body.addProperty("Province", province);
            body.addProperty("City", city);
            body.addProperty("Address", address);
            body.addProperty("PostalCode", postalCode);
            body.addProperty("NationalCode", nationalCode);
            // The tel argument fills both "Mobile" and "Tel", so the two keys always carry the
            // same value.
            body.addProperty("Tel", tel);
            subscription =
                    apiService
                            .completeProfile(Constant.ACCESS_HASH, basicAuth, body)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new CompleteProfileResponse());

        } catch (Exception e) {
            view.onError(e.getMessage());
        }
    }

    /**
     * Handles the profile reply; only onNext and onError act, and onCompleted is left empty.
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
        public void onNext(JsonObject jsonNode) {
            try {
                int code = jsonNode.get("Code").getAsInt();
                // "Message" is read only for a nonzero code, so a success reply without it still
                // reaches onSuccess; a reply without "Code" throws and is reported through
                // onError.
                if (code == 0) {
                    view.onSuccess();
                } else {
                    String message = jsonNode.get("Message").getAsString();
                    view.onError(message);
                }
            } catch (Exception e) {
                e.printStackTrace();
                view.onError(e.getMessage());
            }
        }
    }


    /**
     * An IOException from the transport maps to onNetworkError; an HttpException carries the
     * status code checked below, and any other throwable shows its own message.
     */
    private void handleThrowable(Throwable t) {
        if (t instanceof IOException) {
            view.onNetworkError();
        } else if (t instanceof HttpException) {
            HttpException e = (HttpException) t;
            // On 401 the stored user is deleted first, so a later findCurrentUser call does not
            // reuse the rejected credentials after navToLogin.
            if (e.code() == 401) {
                appDatabase.userDao().removeUser();
                view.navToLogin();

            } else {
                view.onError(e.message());
            }
        } else {
            view.onError(t.getMessage());
        }
    }
}

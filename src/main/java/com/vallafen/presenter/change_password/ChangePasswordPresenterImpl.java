/*
 * Changes the signed-in user's password on the server and, once the server accepts it, stores the
 * new password locally. changePassword signs the request with the password the user typed, sends
 * the new one in the body, and keeps it in a field until the reply arrives. ChangePasswordResponse
 * then writes it into the stored user when "Code" is 0. Callbacks run on the Android main thread,
 * and all failures go to onError or onNetworkError.
 */
package com.vallafen.presenter.change_password;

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

public class ChangePasswordPresenterImpl implements ChangePasswordContract.ChangePasswordPresenter {

    private ApiService apiService;
    private AppDatabase appDatabase;
    private ChangePasswordContract.ChangePasswordView view;
    private Subscription subscription;
    /**
     * Carries the requested new password from changePassword to the reply handler; a second call
     * before the first reply overwrites it.
     */
    private String newPassword;

    public ChangePasswordPresenterImpl(ChangePasswordContract.ChangePasswordView view) {
        this.view = view;
        apiService = ApiUtil.getApiService();
        appDatabase = AppDatabase.getAppDatabase(Constant.APP_CONTEXT);
    }

    @Override
    public void changePassword(String password, String newPassword) {
        try {
            User currentUser = appDatabase.userDao().findCurrentUser();
            this.newPassword = newPassword;

            // The entered current password signs the request, so the server checks it.
            String str = currentUser.getUserName() + ":" + password;
            // NO_WRAP keeps the Base64 text on one line so it fits in a header; for example,
            // username "u" and password "p" give "u:p", which becomes "Basic dTpw".
            final String basicAuth = "Basic " + Base64.encodeToString(str.getBytes(), Base64.NO_WRAP).trim();

            JsonObject body = new JsonObject();
            body.addProperty("NewPass", newPassword);
            subscription =
                    apiService
                            .changePassword(Constant.ACCESS_HASH, basicAuth, body)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ChangePasswordResponse());

        } catch (Exception e) {
            view.onError(e.getMessage());
        }
    }

    private class ChangePasswordResponse extends Subscriber<JsonObject> {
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
                String message = jsonNode.get("Message").getAsString();
                if (code == 0) {
                    // Later requests sign with the new password.
                    User user = appDatabase.userDao().findCurrentUser();
                    user.setPassword(newPassword);
                    appDatabase.userDao().saveUser(user);
                    view.onSuccess();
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
     * Every HTTP error, a 401 included, is only shown as a message here; the stored user is not
     * removed and no login navigation happens.
     */
    private void handleThrowable(Throwable t) {
        if (t instanceof IOException) {
            view.onNetworkError();
        } else if (t instanceof HttpException) {
            HttpException e = (HttpException) t;
            view.onError(e.message());
        } else {
            view.onError(t.getMessage());
        }
    }
}

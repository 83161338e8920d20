/*
 * Sends a password-reset request for a user name and app id and turns the reply into a call on the
 * view. resetPassword builds a JSON body and subscribes ResetPasswordResponse, so the request runs
 * on an I/O thread and its results arrive on the Android main thread. A reply with Code 0 reaches
 * onSuccess, and any other code reaches onError with the server's Message. Transport and HTTP
 * failures go through handleThrowable, which handles a 401 by deleting the stored user and sending
 * the view to login.
 */
package com.vallafen.presenter.reset_password;

import com.google.gson.JsonObject;
import com.vallafen.model.AppDatabase;
import com.vallafen.model.service.ApiService;
import com.vallafen.model.service.ApiUtil;
import com.vallafen.pc.Constant;

import java.io.IOException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ResetPasswordPresenterImpl implements ResetPasswordContract.ResetPasswordPresenter {
    private ResetPasswordContract.ResetPasswordView view;
    private ApiService apiService;
    /**
     * Holds only the latest request's subscription; each resetPassword call replaces it.
     */
    private Subscription subscription;
    private AppDatabase appDatabase;

    public ResetPasswordPresenterImpl(ResetPasswordContract.ResetPasswordView view) {
        this.view = view;
        apiService = ApiUtil.getApiService();
        appDatabase = AppDatabase.getAppDatabase(Constant.APP_CONTEXT);
    }

    @Override
    public void resetPassword(String userName, int appId) {
        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("app", appId);
            jsonObject.addProperty("UserName", userName);
            subscription = apiService.resetPassword(Constant.ACCESS_HASH, jsonObject).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResetPasswordResponse());

        } catch (Exception e) {
            // Only failures raised while building the body or subscribing land here; errors from
            // the request itself arrive later through ResetPasswordResponse.onError.
            view.onError(e.getMessage());
        }
    }

    private class ResetPasswordResponse extends Subscriber<JsonObject> {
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
                int responseCode = jsonObject.get("Code").getAsInt();
                if (responseCode == 0) {
                    view.onSuccess();
                } else {
                    // Message is read only for a nonzero Code, so a success reply need not carry
                    // it.
                    String message = jsonObject.get("Message").getAsString();
                    view.onError(message);
                }
            } catch (Exception e) {
                // A missing or non-numeric Code ends here, so the view still gets onError instead
                // of the exception escaping the subscriber.
                e.printStackTrace();
                view.onError(e.getMessage());
            }
        }
    }

    private void handleThrowable(Throwable e) {
        if (e instanceof IOException) {
            view.onNetworkError();
        } else if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            // A 401 drops the stored user, so the login screen starts with no saved credentials.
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
}

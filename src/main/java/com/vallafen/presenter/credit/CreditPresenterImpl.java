/*
 * Sends a credit amount to the server's account-charging endpoint, using the Basic credentials of
 * the stored current user. The request runs on an IO thread. On the main thread, CreditResponse
 * reads the Code/Message/Result envelope and calls onSuccess with Result or onError with Message.
 * Failures go through handleThrowable, where a 401 removes the stored user and navigates to login.
 */
package com.vallafen.presenter.credit;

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

public class CreditPresenterImpl implements CreditContract.CreditPresenter {

    private CreditContract.CreditView view;
    private ApiService apiService;
    private Subscription subscription;
    private AppDatabase appDatabase;

    public CreditPresenterImpl(CreditContract.CreditView view) {
        this.view = view;
        apiService = ApiUtil.getApiService();
        appDatabase = AppDatabase.getAppDatabase(Constant.APP_CONTEXT);
    }

    @Override
    public void credit(long amount) {
        // If the stored user is missing or encoding fails, the exception is caught here and shown
        // through onError, and no request is sent.
        try {
            User user = appDatabase.userDao().findCurrentUser();
            String auth = user.getUserName() + ":" + user.getPassword();
            String encoding = Base64.encodeToString(auth.getBytes(), Base64.NO_WRAP);
            String authString = "Basic " + encoding.trim();
            JsonObject jsonObject = new JsonObject();
            // The amount goes out as a JSON number; for example, credit(5000) sends
            // {"Credit":5000}. No range check is made, so zero or negative values reach the server
            // unchanged.
            jsonObject.addProperty("Credit", amount);
            subscription = apiService
                    .chargeAccount(Constant.ACCESS_HASH, authString, jsonObject)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CreditResponse());
        } catch (Exception e) {
            view.onError(e.getMessage());
        }
    }

    /**
     * IOException means no response reached the app, so it reports a network error. A 401 deletes
     * the stored user and sends the view to login, and other HTTP codes show the status message.
     */
    private void handleThrowable(Throwable e) {
        if (e instanceof IOException) {
            view.onNetworkError();
        } else if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            if (httpException.code() == 401) {
                //Authorization issues confirmed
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
     * Receives the charge reply on the main thread. A missing Code or Message throws inside onNext
     * and is reported through onError.
     */
    private class CreditResponse extends Subscriber<JsonObject> {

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
                switch (code) {
                    // Code 0 is success and Result is read as the text to show, so a missing
                    // Result throws and is reported through onError.
                    case 0:
                        String sendMessage = jsonObject.get("Result").getAsString();
                        view.onSuccess(sendMessage);
                        break;

                    default:
                        view.onError(message);
                        break;
                }

            } catch (Exception e) {
                e.printStackTrace();
                view.onError(e.getMessage());
            }
        }
    }


}

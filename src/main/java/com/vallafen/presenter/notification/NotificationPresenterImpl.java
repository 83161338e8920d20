/*
 * Loads the current user's notification list from the API, with a Basic authorization header built
 * from the stored user name and password. The request runs on an IO thread and its results are
 * observed on the main thread. The subscriber accepts Code 0 and converts the Result array into
 * notification models for the view. Other codes and parse failures reach the view through onError.
 * Request errors become a network-failure callback, an error message or, on 401, a login redirect
 * after the stored user is deleted.
 */
package com.vallafen.presenter.notification;

import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.vallafen.model.AppDatabase;
import com.vallafen.model.service.ApiService;
import com.vallafen.model.service.ApiUtil;
import com.vallafen.pc.Constant;
import com.vallafen.pc.NotificationModel;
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

public class NotificationPresenterImpl implements NotificationContract.NotificationPresenter {

    private NotificationContract.NotificationView view;
    private ApiService apiService;
    private AppDatabase appDatabase;
    private Subscription subscription;

    public NotificationPresenterImpl(NotificationContract.NotificationView view) {
        this.view = view;
        apiService = ApiUtil.getApiService();
        appDatabase = AppDatabase.getAppDatabase(Constant.APP_CONTEXT);
    }

    @Override
    public void getNotificationList() {
        // Exceptions while reading the stored user or building the request go to onError at once;
        // request failures come later through the subscriber and handleThrowable.
        try {
            User user = appDatabase.userDao().findCurrentUser();
            String userLoginData = user.getUserName() + ":" + user.getPassword();
            String base64LoginData = Base64.encodeToString(userLoginData.getBytes(), Base64.NO_WRAP).trim();
            subscription = apiService.getNotificationList(Constant.ACCESS_HASH, "Basic " + base64LoginData)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NotificationListResponse());
        } catch (Exception e) {
            view.onError(e.getMessage());
        }
    }

    private class NotificationListResponse extends Subscriber<JsonObject> {

        @Override
        public void onError(Throwable e) {
            handleThrowable(e);
        }

        @Override
        public void onNext(JsonObject jsonObject) {
            try {
                // Code and Message are read before the success check, so a response missing either
                // one throws and ends in onError.
                int code = jsonObject.get("Code").getAsInt();
                String message = jsonObject.get("Message").getAsString();
                if (code == 0) {
                    JsonArray jsonArray = jsonObject.getAsJsonArray("Result");
                    // The TypeToken carries the generic element type that Gson cannot get from a
                    // plain List class, so each array element becomes a NotificationModel.
                    Type type = new TypeToken<ArrayList<NotificationModel>>() {
                    }.getType();
                    List<NotificationModel> notificationModelList = new Gson().fromJson(jsonArray, type);
                    view.getReceiveMessageList(notificationModelList);
                } else {
                    view.onError(message);
                }

            } catch (Exception e) {
                e.printStackTrace();
                view.onError(e.getMessage());
            }
        }

        @Override
        public void onCompleted() {
        }
    }

    /**
     * Same mapping as the main presenter. A 401 deletes the stored user before navigating to
     * login, and non-IO, non-HTTP throwables pass their own message to onError.
     */
    private void handleThrowable(Throwable e) {
        if (e instanceof IOException) {
            view.onNetworkError();
        } else if (e instanceof HttpException) {
            final int code = ((HttpException) e).code();
            if (code == 401) {
                appDatabase.userDao().removeUser();
                view.navToLogin();
            } else {
                view.onError(((HttpException) e).message());
            }
        } else {
            view.onError(e.getMessage());
        }
    }


}

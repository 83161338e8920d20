/*
 * Loads the ticket list and passes it to the view. getTicketList builds a Basic auth header from
 * the stored user name and password and calls the service on the io scheduler. TicketListResponse
 * receives the reply on the Android main thread. That subscriber unwraps the JSON envelope, where
 * Code 0 means success, and request failures go through handleThrowable.
 */
package com.vallafen.presenter.ticket.ticket_list;

import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.vallafen.model.AppDatabase;
import com.vallafen.model.service.ApiService;
import com.vallafen.model.service.ApiUtil;
import com.vallafen.pc.Constant;
import com.vallafen.pc.tiket.TicketModel;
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

public class TicketListPresenterImpl implements TicketListContract.TicketListPresenter {

    private TicketListContract.TicketListView view;
    private ApiService apiService;
    /**
     * Each getTicketList call replaces it with the newest request's subscription.
     */
    private Subscription subscription;
    private AppDatabase appDatabase;

    public TicketListPresenterImpl(TicketListContract.TicketListView view) {
        this.view = view;
        this.apiService = ApiUtil.getApiService();
        this.appDatabase = AppDatabase.getAppDatabase(Constant.APP_CONTEXT);

    }

    /**
     * "Basic " plus the Base64 of "user:password", e.g. "a:b" gives "Basic YTpi", on one line
     * (NO_WRAP) however long the credentials.
     */
    private String getBasicAuthToken(String usernameAndPassword) {
        return "Basic " + Base64.encodeToString(usernameAndPassword.getBytes(), Base64.NO_WRAP).trim();
    }

    /**
     * The user lookup runs synchronously on the caller's thread. If it returns null or any step up
     * to subscribe throws, the catch passes the exception message, possibly null, to onError.
     */
    public void getTicketList() {
        try {
            User currentUser = appDatabase.userDao().findCurrentUser();

            String usernameAndPassword = currentUser.getUserName() + ":" + currentUser.getPassword();
            String basicAuthToken = getBasicAuthToken(usernameAndPassword);

            subscription = apiService.getTicketList(Constant.ACCESS_HASH, basicAuthToken)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TicketListResponse());
        } catch (Exception e) {
            view.onError(e.getMessage());
        }
    }


    /**
     * IOException maps to onNetworkError. HTTP 401 deletes the stored user before navToLogin.
     * Other HTTP codes show the status message, and any other throwable its own message.
     */
    private void handleThrowable(Throwable e) {

        if (e instanceof IOException) {
            view.onNetworkError();
        } else if (e instanceof HttpException) {
            int code = ((HttpException) e).code();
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

    /**
     * On Code 0 it converts Result into a TicketModel list for the view; on any other Code it
     * sends Message to onError.
     */
    private class TicketListResponse extends Subscriber<JsonObject> {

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
                // A missing Code or Message makes get return null and throws, which the catch
                // turns into onError; Message is needed even on success.
                int code = jsonObject.get("Code").getAsInt();
                String message = jsonObject.get("Message").getAsString();

                if (code == 0) {
                    JsonArray jsonArray = jsonObject.getAsJsonArray("Result");
                    // The TypeToken subclass carries the element type so Gson creates TicketModel
                    // objects rather than generic maps.
                    Type listType = new TypeToken<ArrayList<TicketModel>>() {
                    }.getType();
                    List<TicketModel> ticketModelList = new Gson().fromJson(jsonArray, listType);

                    view.getTicketList(ticketModelList);
                } else {
                    view.onError(message);
                }

            } catch (Exception e) {
                e.printStackTrace();
                view.onError(e.getMessage());
            }
        }
    }
}

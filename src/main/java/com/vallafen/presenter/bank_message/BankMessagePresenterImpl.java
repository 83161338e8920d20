/*
 * Loads the three levels of bank messages from the server and passes each decoded list to the
 * view. Each public method starts an Rx call on the io scheduler and delivers on the Android main
 * thread, so every view callback runs on the UI thread. All three responses share one shape: an
 * integer "Code", a "Message" string and a "Result" array. A code of 0 means success; any other
 * code sends the message to the view's onError. Transport and HTTP failures go through
 * handleThrowable, which on a 401 also clears the stored user and sends the view to login.
 */
package com.vallafen.presenter.bank_message;

import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.vallafen.model.AppDatabase;
import com.vallafen.model.service.ApiService;
import com.vallafen.model.service.ApiUtil;
import com.vallafen.pc.BankMessageGroupModel;
import com.vallafen.pc.BankMessageModel;
import com.vallafen.pc.BankMessageSubGroupModel;
import com.vallafen.pc.Constant;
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

public class BankMessagePresenterImpl implements BankMessageContract.BankMessagePresenter {

    private ApiService apiService;
    private AppDatabase appDatabase;
    private BankMessageContract.BankMessageView view;
    /**
     * Holds only the most recent request; each call replaces the previous one here.
     */
    private Subscription subscription;

    public BankMessagePresenterImpl(BankMessageContract.BankMessageView view) {
        this.view = view;
        apiService = ApiUtil.getApiService();
        appDatabase = AppDatabase.getAppDatabase(Constant.APP_CONTEXT);
    }

    @Override
    public void getBankMessageGroupModelList() {
        try {

            User currentUser = appDatabase.userDao().findCurrentUser();
            String str = currentUser.getUserName() + ":" + currentUser.getPassword();
            final String basicAuth = Base64.encodeToString(str.getBytes(), Base64.NO_WRAP).trim();
            subscription =
                    apiService
                            .getBankMessageGroupList(Constant.ACCESS_HASH)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BankMessageGroupResponse());

        } catch (Exception e) {
            view.onError(e.getMessage());
        }
    }

    /**
     * Decodes the group-list reply; onCompleted does nothing because results are delivered only in
     * onNext.
     */
    private class BankMessageGroupResponse extends Subscriber<JsonObject> {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            handleThrowable(e);
        }

        @Override
        public void onNext(JsonObject jsonGroup) {
            // A reply without "Code" or "Message" makes get return null, so the
            // NullPointerException is caught below and its message goes to onError; even a code-0
            // reply fails this way if "Message" is missing.
            try {
                int code = jsonGroup.get("Code").getAsInt();
                String message = jsonGroup.get("Message").getAsString();
                if (code == 0) {
                    JsonArray jsonArray = jsonGroup.getAsJsonArray("Result");
                    // The anonymous TypeToken subclass keeps the generic element type so Gson
                    // builds BankMessageGroupModel objects rather than raw maps; an empty "Result"
                    // array yields an empty list.
                    Type listType = new TypeToken<ArrayList<BankMessageGroupModel>>() {
                    }.getType();
                    List<BankMessageGroupModel> result = new Gson().fromJson(jsonArray, listType);
                    view.getBankMessageGroupModelList(result);

                } else {
                    view.onError(message);
                }
            } catch (Exception e) {
                e.printStackTrace();
                view.onError(e.getMessage());
            }
        }
    }

    @Override
    public void getBankMessageSubGroupModelList(int id) {
        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("Id",id);
            subscription =
                    apiService
                            .getBankMessageSubGroupList(Constant.ACCESS_HASH,jsonObject)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BankMessageSubGroupResponse());
        } catch (Exception e) {
            view.onError(e.getMessage());
        }
    }

    /**
     * Same decoding as the group reply, but builds BankMessageSubGroupModel items and hands them
     * to getBankMessageSubGroupModelList.
     */
    private class BankMessageSubGroupResponse extends Subscriber<JsonObject> {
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
                    Type listType = new TypeToken<ArrayList<BankMessageSubGroupModel>>() {}.getType();
                    List<BankMessageSubGroupModel> result = new Gson().fromJson(jsonArray, listType);
                    view.getBankMessageSubGroupModelList(result);

                } else {
                    view.onError(message);
                }
            } catch (Exception e) {
                e.printStackTrace();
                view.onError(e.getMessage());
            }
        }
    }

    @Override
    public void getBankMessageModelList(int id) {
        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("Id",id);
            subscription =
                    apiService
                            .getBankMessageList(Constant.ACCESS_HASH,jsonObject)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BankMessageResponse());
        } catch (Exception e) {
            view.onError(e.getMessage());
        }
    }

    /**
     * Decodes the message-list reply into BankMessageModel items; a nonzero code reports the
     * server's "Message" text instead.
     */
    private class BankMessageResponse extends Subscriber<JsonObject> {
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
                    Type listType = new TypeToken<ArrayList<BankMessageModel>>() {}.getType();
                    List<BankMessageModel> result = new Gson().fromJson(jsonArray, listType);
                    view.getBankMessageModelList(result);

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
     * Shared error path for all three subscribers. IOException covers connection and read failures
     * and maps to onNetworkError; HttpException carries the non-2xx status.
     */
    private void handleThrowable(Throwable t) {
        if (t instanceof IOException) {
            view.onNetworkError();
        } else if (t instanceof HttpException) {
            HttpException e = (HttpException) t;
            // A 401 means the stored credentials were rejected, so the user row is deleted before
            // the view is sent to login; any other status only shows the HTTP status message.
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

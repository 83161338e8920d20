/*
 * Loads the stored user's phone numbers and pages of received messages from the API and hands them
 * to a view. Each call builds Basic auth from the stored user and posts a JSON body with the
 * access hash. A subscriber class then checks the reply's Code: 0 passes the parsed Result to the
 * view, and any other value shows the server's Message. Failures of the call itself go through one
 * shared handler, where a 401 logs the user out. The single subscription field ties every request
 * to unsubscribe.
 */
package com.vallafen.presenter.receive_message;

import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.vallafen.model.AppDatabase;
import com.vallafen.model.service.ApiService;
import com.vallafen.model.service.ApiUtil;
import com.vallafen.pc.Constant;
import com.vallafen.pc.PhoneNumber;
import com.vallafen.pc.ReceiveMessageResponse;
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

/**
 * Each request runs on the io scheduler and reports back on the main thread. Every call drops the
 * request before it, so only the latest one is held and answered.
 */
public class ReceiveMessagePresenterImpl implements ReceiveMessageContract.ReceiveMessagePresenter {
    private ReceiveMessageContract.ReceiveMessageView view;
    private ApiService apiService;
    private AppDatabase appDatabase;
    /**
     * Null until the first request; each later request replaces it once the old one has been
     * dropped.
     */
    private Subscription subscription;

    /**
     * The caller supplies only the view that receives every result; the API service and database
     * come from shared accessors.
     */
    public ReceiveMessagePresenterImpl(ReceiveMessageContract.ReceiveMessageView view) {
        this.view = view;
        apiService = ApiUtil.getApiService();
        appDatabase = AppDatabase.getAppDatabase(Constant.APP_CONTEXT);
    }

    @Override
    public void getUserNumberList() {
        try {
            User user = appDatabase.userDao().findCurrentUser();
            String header = user.getUserName() + ":" + user.getPassword();
            // Basic auth from the stored user's name and password, on one line (NO_WRAP) however
            // long they are.
            // If findCurrentUser yields null, the exception is caught below and reported through
            // onError.
            String auth = "Basic " + Base64.encodeToString(header.getBytes(), Base64.NO_WRAP).trim();
            JsonObject jsonObject = new JsonObject();
            // WithTitle is the only field in this request body and is always true.
            jsonObject.addProperty("WithTitle", true);
            unsubscribe();
            subscription = apiService.getUserPhoneNumbers(Constant.ACCESS_HASH, auth, jsonObject)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NumberListResponse());
        } catch (Exception e) {
            view.onError(e.getMessage());
        }
    }

    @Override
    public void getReceiveMessageList(String phoneNumber, long fromDate, long toDate, int page) {
        try {
            User user = appDatabase.userDao().findCurrentUser();
            String header = user.getUserName() + ":" + user.getPassword();
            String auth = "Basic " + Base64.encodeToString(header.getBytes(), Base64.NO_WRAP).trim();
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("PhoneNumber", phoneNumber);
            // Both dates go through integer division by 1000, so a millisecond value is sent as
            // whole seconds: 1700000000999 becomes 1700000000.
            jsonObject.addProperty("StartDate", fromDate / 1000);
            jsonObject.addProperty("EndDate", toDate / 1000);
            // The page number is passed through unchanged; no range check happens here.
            jsonObject.addProperty("Page", page);
            unsubscribe();
            subscription = apiService.getReceiveMessage(Constant.ACCESS_HASH, auth, jsonObject)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ReceiveMessageListResponse());
        } catch (Exception e) {
            view.onError(e.getMessage());
        }
    }

    @Override
    public void unsubscribe() {
        // Only stops the request; the field still holds the old handle until the next call
        // replaces it.
        if (subscription != null) subscription.unsubscribe();
    }

    /**
     * IOException means a network error. HTTP 401 clears the stored user and sends the view to
     * login, and any other HTTP code shows its message. Other throwables show their own message.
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
     * Handles the number list reply: Code 0 turns the Result array into a list of PhoneNumber, and
     * any other Code shows the server's Message.
     */
    private class NumberListResponse extends Subscriber<JsonObject> {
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
                // Message is read before Code is checked, so a reply without a Message field
                // throws here and reaches onError even when Code is 0.
                String message = jsonObject.get("Message").getAsString();
                if (code == 0) {
                    JsonArray jsonArray = jsonObject.getAsJsonArray("Result");
                    // The anonymous TypeToken subclass keeps the generic type
                    // ArrayList<PhoneNumber> at run time, so Gson builds PhoneNumber elements.
                    Type type = new TypeToken<ArrayList<PhoneNumber>>() {
                    }.getType();
                    List<PhoneNumber> numbers = new Gson().fromJson(jsonArray, type);
                    view.getUserNumberList(numbers);
                } else {
                    view.onError(message);
                }
            } catch (Exception e) {
                // Parse failures, such as a missing Code or a Result that is not an array, print
                // the stack trace and show the exception message.
                e.printStackTrace();
                view.onError(e.getMessage());
            }
        }
    }

    /**
     * Follows the same checks as NumberListResponse, but Result is a single object mapped to
     * ReceiveMessageResponse.
     */
    private class ReceiveMessageListResponse extends Subscriber<JsonObject> {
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
                    JsonObject result = jsonObject.getAsJsonObject("Result");
                    ReceiveMessageResponse response = new Gson().fromJson(result, ReceiveMessageResponse.class);
                    view.getReceiveMessageList(response);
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

/*
 * Fetches the user's sender phone numbers and sends a message to a list of mobiles at a chosen
 * time, reporting results to a SendTimeView. Both network calls build an HTTP Basic header from
 * the user stored in AppDatabase. Each runs on an I/O thread and delivers to the main thread
 * through its own Subscriber subclass. NumberListResponse turns the Result array into PhoneNumber
 * objects and SendMessageResponse passes the server Message on, while failures from both go to
 * handleThrowable, where a 401 clears the stored user and routes the view to login.
 * sendTimeModelList builds its options locally with no request.
 */
package com.vallafen.presenter.send_time;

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
import com.vallafen.pc.SendTimeModel;
import com.vallafen.pc.user.User;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SendTimePresenterImpl implements SendTimeContract.SendTimePresenter {


    private ApiService apiService;
    /**
     * Holds only the latest request's subscription; each call overwrites it.
     */
    private Subscription subscription;
    private AppDatabase appDatabase;

    private SendTimeContract.SendTimeView view;

    public SendTimePresenterImpl(SendTimeContract.SendTimeView view) {
        this.view = view;
        apiService = ApiUtil.getApiService();
        appDatabase = AppDatabase.getAppDatabase(Constant.APP_CONTEXT);
    }

    @Override
    public List<SendTimeModel> sendTimeModelList() {
        // Builds the options locally; the returned list holds the models with ids 1 and 2, in that
        // order.
        List<SendTimeModel> sendTimeModelList = new ArrayList<>();
        SendTimeModel sendTimeModel1 = new SendTimeModel(1, "آنی");
        SendTimeModel sendTimeModel2 = new SendTimeModel(2, "انتخاب روز و زمان");
        SendTimeModel sendTimeModel3 = new SendTimeModel(3, "هفتگی");
        SendTimeModel sendTimeModel4 = new SendTimeModel(4, "ماهانه");
        SendTimeModel sendTimeModel5 = new SendTimeModel(5, "سالانه");
        sendTimeModelList.add(sendTimeModel1);
        sendTimeModelList.add(sendTimeModel2);
        return sendTimeModelList;
    }

    @Override
    public void getPhoneNumbers() {
        try {
            // If findCurrentUser returns null, the next line throws and the catch reports it
            // through onError.
            User currentUser = appDatabase.userDao().findCurrentUser();
            String usernamePassword = currentUser.getUserName() + ":" + currentUser.getPassword();
            // NO_WRAP keeps the Base64 text on one line, as a header value needs; for user a and
            // password b, a:b encodes to YTpi, giving Basic YTpi.
            String encodedUsernamePassword = Base64.encodeToString(usernamePassword.getBytes(), Base64.NO_WRAP).trim();
            String authHeader = "Basic " + encodedUsernamePassword;
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("WithTitle", true);
            subscription = apiService.getUserPhoneNumbers(Constant.ACCESS_HASH, authHeader, jsonObject)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NumberListResponse());


        } catch (Exception e) {
            view.onError(e.getMessage());
        }
    }

    @Override
    public void sendMessage(String phoneNumber, String message, String[] mobileNumbers, long millis, int exactTime) {
        try {
            User currentUser = appDatabase.userDao().findCurrentUser();
            String usernamePassword = currentUser.getUserName() + ":" + currentUser.getPassword();
            String encodedUsernamePassword = Base64.encodeToString(usernamePassword.getBytes(), Base64.NO_WRAP).trim();
            String authHeader = "Basic " + encodedUsernamePassword;
            long sendTime;
            Calendar calendar = Calendar.getInstance();
            // A non-positive millis means send now. Either way the time is turned from
            // milliseconds into seconds, and exactTime is then added in seconds, so millis
            // 1700000000500 with exactTime 60 gives 1700000060.
            if (millis <= 0)
                sendTime = calendar.getTimeInMillis() / 1000;
            else
                sendTime = millis / 1000;
            JsonObject jsonObject = new JsonObject();

            jsonObject.addProperty("PhoneNumber", phoneNumber);
            jsonObject.addProperty("Message", message);
            // UserGroupID is the current epoch time in milliseconds, sent as a string rather than
            // a number.
            jsonObject.addProperty("UserGroupID", String.valueOf(System.currentTimeMillis()));
            jsonObject.addProperty("SendDateInTimeStamp", sendTime + exactTime);
            JsonArray jsonArray = new JsonArray();
            // Mobiles keeps the array's order; a null array throws here and lands in onError, and
            // an empty one sends an empty list.
            for (String mn : mobileNumbers) {
                jsonArray.add(mn);
            }
            jsonObject.add("Mobiles", jsonArray);
            subscription = apiService.sendMessage(Constant.ACCESS_HASH, authHeader, jsonObject)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SendMessageResponse());


        } catch (Exception e) {
            // Catches only failures before the request starts, such as a missing user; request
            // errors arrive through SendMessageResponse.onError.
            view.onError(e.getMessage());
        }
    }

    private class NumberListResponse extends Subscriber<JsonObject> {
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
                // Message is read before Code is checked, so a reply without it fails into the
                // catch even when Code is 0.
                String message = jsonObject.get("Message").getAsString();
                if (responseCode == 0) {
                    JsonArray jsonArray = jsonObject.getAsJsonArray("Result");
                    // The TypeToken carries the generic element type Gson needs to build
                    // PhoneNumber objects rather than plain maps.
                    Type listType = new TypeToken<ArrayList<PhoneNumber>>() {
                    }.getType();
                    List<PhoneNumber> phoneNumberList = new Gson().fromJson(jsonArray, listType);
                    view.getPhoneNumbers(phoneNumberList);
                } else
                    view.onError(message);
            } catch (Exception e) {
                // Missing fields, or a Result that is not an array, end here as an onError call.
                e.printStackTrace();
                view.onError(e.getMessage());
            }
        }
    }

    private class SendMessageResponse extends Subscriber<JsonObject> {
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
                String message = jsonObject.get("Message").getAsString();
                if (responseCode == 0) {

                    // On success the view shows the server's Message, not a fixed text.
                    view.onSuccess(message);
                } else
                    view.onError(message);
            } catch (Exception e) {
                e.printStackTrace();
                view.onError(e.getMessage());
            }
        }
    }

    /**
     * Sorts failures. An IOException goes to onNetworkError, and an HTTP 401 removes the stored
     * user and navigates to login. Any other HTTP status reports its status message, and
     * everything else reports the exception message.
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
}

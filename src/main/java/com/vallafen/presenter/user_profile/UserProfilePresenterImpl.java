/*
 * Loads the signed-in user's profile. It reads the stored user from the local database, builds an
 * HTTP Basic header from that user's name and password, and calls the profile endpoint on an IO
 * thread. Results come back on the main thread to UserProfileResponse. A reply whose Code is 0 is
 * turned into a User for the view; any other reply shows its Message. Failures are routed through
 * handleThrowable. A 401 status deletes the stored user before asking the view to return to login.
 */
package com.vallafen.presenter.user_profile;

import android.util.Base64;

import com.google.gson.Gson;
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

public class UserProfilePresenterImpl implements UserProfileContract.UserProfilePresenter {

    private ApiService apiService;
    /**
     * Holds the handle returned by the most recent profile request; each call to getUserProfile
     * overwrites it.
     */
    private Subscription subscription;
    private UserProfileContract.UserProfileView view;
    private AppDatabase appDatabase;


    /**
     * Both constructors read Constant.APP_CONTEXT to open the database, so that field must be set
     * before either constructor runs.
     */
    public UserProfilePresenterImpl(UserProfileContract.UserProfileView view) {
        this.view = view;
        apiService = ApiUtil.getApiService();
        appDatabase= AppDatabase.getAppDatabase(Constant.APP_CONTEXT);
    }

    /**
     * Leaves view null; findCurrentUser is the only method here that does not call the view.
     */
    public UserProfilePresenterImpl() {
        apiService = ApiUtil.getApiService();
        appDatabase= AppDatabase.getAppDatabase(Constant.APP_CONTEXT);
    }

    @Override
    public void getUserProfile() {
        try {
            // Looks up the stored user on the calling thread, before any network work starts.
            User user=appDatabase.userDao().findCurrentUser();

            // For example, user name "a" and password "b" give "a:b", which encodes to "YTpi".
            // NO_WRAP keeps the encoded text on one line, as a header value must.
            String credentials = user.getUserName() + ":" + user.getPassword();
            final String basic = "Basic " + Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);

            subscription = apiService.userProfile(Constant.ACCESS_HASH, basic)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new UserProfileResponse());

        } catch (Exception ex) {

            // Reached only for exceptions thrown while building or subscribing the request;
            // request failures arrive through UserProfileResponse.onError.
            view.onError(ex.getMessage());
        }
    }

    @Override
    public User findCurrentUser() {
        return appDatabase.userDao().findCurrentUser();
    }


    /**
     * Receives the profile reply on the main thread, so each view callback here can touch the UI.
     */
    private class UserProfileResponse extends Subscriber<JsonObject> {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable throwable) {
            handleThrowable(throwable);
        }

        @Override
        public void onNext(JsonObject result) {
            try {
                // If "Code", "Result" or "Message" is missing, get returns null and the following
                // call throws; the catch below reports that as an error.
                int code = result.get("Code").getAsInt();
                if (code == 0) {
                    // Maps the "Result" object onto User by field names and passes it to the view;
                    // nothing is written to the database here.
                    User user = new Gson().fromJson(result.get("Result"), User.class);
                    view.getUserProfile(user);

                } else {
                    String msg = result.get("Message").getAsString();
                    view.onError(msg);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                view.onError(ex.getMessage());
            }
        }
    }

    /**
     * Checks IOException first, so connection failures show the network message rather than a
     * generic error.
     */
    private void handleThrowable(Throwable throwable) {
        if (throwable instanceof IOException) {
            view.onNetworkError();
        } else if (throwable instanceof HttpException) {
            HttpException error = (HttpException) throwable;
            int code = error.code();
            if (code == 401) {
                // Deletes the stored user before navigating, so the login screen will not find a
                // saved user on its next check.
                appDatabase.userDao().removeUser();
                view.navToLogin();
            } else {
                // Other HTTP statuses show the status message that came with the response, not the
                // response body.
                String msg = error.message();
                view.onError(msg);
            }
        } else {
            view.onError(throwable.getMessage());
        }
    }
}

/*
 * Validates typed credentials with the server and, on success, replaces the locally stored user
 * with them, telling the view whether the profile is complete. checkUser reads the stored user
 * without any network call. getUserComplexProfile requests the profile with the stored
 * credentials. Inner Subscriber classes observe the network replies on the main thread and unwrap
 * the Code/Message/Result envelope. Unlike the other presenters, handleThrowable here has no 401
 * branch.
 */
package com.vallafen.presenter.login;

import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.vallafen.model.AppDatabase;
import com.vallafen.model.service.ApiService;
import com.vallafen.model.service.ApiUtil;
import com.vallafen.pc.Constant;
import com.vallafen.pc.profile.UserSimpleProfileModel;
import com.vallafen.pc.user.User;

import java.io.IOException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginPresenterImpl implements LoginContract.LoginPresenter {

    private LoginContract.LoginView view;
    private ApiService apiService;
    private Subscription subscription;
    private AppDatabase appDatabase;

    public LoginPresenterImpl(LoginContract.LoginView view) {
        this.view = view;
        apiService = ApiUtil.getApiService();
        appDatabase = AppDatabase.getAppDatabase(Constant.APP_CONTEXT);
    }

    @Override
    public void login(String userName, String password) {
        try {
            // The credentials come from the arguments, not the database, since a user is saved
            // only after the server accepts them; for example, usr and pw give "Basic dXNyOnB3".
            String auth = userName + ":" + password;
            String encoding = Base64.encodeToString(auth.getBytes(), Base64.NO_WRAP);
            String authString = "Basic " + encoding.trim();
            subscription = apiService
                    .validateUser(Constant.ACCESS_HASH, authString)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new LoginResponse(userName, password));
        } catch (Exception e) {
            view.onError(e.getMessage());
        }
    }

    /**
     * Not part of LoginPresenter, so callers need this concrete type. A missing stored user ends
     * in onError rather than an exception.
     */
    public void getUserComplexProfile() {
        try {
            User user = appDatabase.userDao().findCurrentUser();
            String auth = user.getUserName() + ":" + user.getPassword();
            String encoding = Base64.encodeToString(auth.getBytes(), Base64.NO_WRAP);
            String authString = "Basic " + encoding.trim();
            subscription = apiService
                    .userComplexProfile(Constant.ACCESS_HASH, authString)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new UserComplexProfileResponse());
        } catch (Exception e) {
            view.onError(e.getMessage());
        }
    }

    @Override
    public void checkUser() {
        try {
            // Only local state is read, so this needs no network and reports only database errors.
            User user = appDatabase.userDao().findCurrentUser();
            view.checkUser(user);
        } catch (Exception e) {
            view.onError(e.getMessage());
        }
    }

    /**
     * There is no 401 case here: a rejected login shows the HTTP status message through onError
     * and leaves the stored user untouched.
     */
    private void handleThrowable(Throwable e) {
        if (e instanceof IOException) {
            view.onNetworkError();
        } else if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            view.onError(httpException.message());
        } else {
            view.onError(e.getMessage());
        }
    }

    /**
     * A nonzero Code reports Message through onError; stream errors go through the same
     * handleThrowable as login.
     */
    private class UserComplexProfileResponse extends Subscriber<JsonObject> {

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
                    case 0:
                        JsonObject result = jsonObject.getAsJsonObject("result");
                        UserSimpleProfileModel userSimpleProfile = new Gson().fromJson(result, UserSimpleProfileModel.class);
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

    /**
     * Carries the submitted credentials from login to the reply, which itself holds only Code,
     * Message and Result.
     */
    private class LoginResponse extends Subscriber<JsonObject> {
        private String userName, password;

        public LoginResponse(String userName, String password) {
            this.userName = userName;
            this.password = password;
        }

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
                    case 0:
                        // Result is a boolean saying whether the profile is complete; it is saved
                        // with the user and passed to onSuccess.
                        boolean completeProfile = jsonObject.get("Result").getAsBoolean();
                        //save user
                        User user = new User();
                        user.setUserName(userName);
                        user.setPassword(password);
                        user.setCompleteProfile(completeProfile);
                        // removeUser runs before saveUser so the previous stored user is cleared
                        // first; onSuccess fires only after both database writes return.
                        appDatabase.userDao().removeUser();
                        appDatabase.userDao().saveUser(user);
                        view.onSuccess(completeProfile);
                        break;

                    default:
                        view.onError(message);
                        break;
                }

            } catch (Exception e) {
                // A failure while parsing the reply or writing the user lands here before
                // onSuccess, so the view sees only onError.
                e.printStackTrace();
                view.onError(e.getMessage());
            }
        }
    }
}

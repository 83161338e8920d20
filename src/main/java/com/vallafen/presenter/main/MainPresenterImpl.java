/*
 * Runs the main screen: it builds the side-menu list, loads the user's profile and credit from the
 * API, and handles the stored help flag and logout. Both network calls build a Basic authorization
 * header from the user stored in the local database. They run on an IO thread and deliver results
 * on the main thread to inner subscribers, which check the response's Code field and pass success
 * or error to the view. Request failures go through one shared mapping, where a 401 deletes the
 * stored user and sends the view to login.
 */
package com.vallafen.presenter.main;

import android.content.Context;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.vallafen.model.AppDatabase;
import com.vallafen.model.SharedPreferences;
import com.vallafen.model.service.ApiService;
import com.vallafen.model.service.ApiUtil;
import com.vallafen.pc.Constant;
import com.vallafen.pc.MenuModel;
import com.vallafen.pc.important_message.ImportantMessage;
import com.vallafen.pc.profile.ImportantNotificationModel;
import com.vallafen.pc.profile.UserProfile;
import com.vallafen.pc.user.User;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainPresenterImpl implements MainContract.MainPresenter {
    private MainContract.MainView view;
    private ApiService apiService;
    private AppDatabase appDatabase;
    /**
     * Holds only the subscription from the latest request; each network call overwrites it.
     */
    private Subscription subscription;
    private Context context;

    /**
     * The context is used only for the help-setting preferences; the database comes from the
     * app-wide context constant instead.
     */
    public MainPresenterImpl(Context context, MainContract.MainView view) {
        this.view = view;
        this.context = context;
        apiService = ApiUtil.getApiService();
        appDatabase = AppDatabase.getAppDatabase(Constant.APP_CONTEXT);
    }

    @Override
    public void createSideMenu() {
        List<MenuModel> menuModelList = new ArrayList<>();
        MenuModel baseDocument = new MenuModel(1, "پیام ها", Constant.DRAWER_MENU.MESSAGES, "ic_message", "");
        MenuModel sendDoc = new MenuModel(2, "ارسال مدارک", Constant.DRAWER_MENU.SEND_DOCUMENT, "ic_file", "");
        MenuModel changePassword = new MenuModel(3, "تغییر رمز", Constant.DRAWER_MENU.CHANGE_PASSWORD, "ic_lock", "");
        MenuModel charge = new MenuModel(4, "خرید شارژ", Constant.DRAWER_MENU.CHARGE, "ic_payment", "");
        MenuModel help = new MenuModel(5, "راهنما", Constant.DRAWER_MENU.HELP, "ic_info", "");
        MenuModel exit = new MenuModel(5, "خروج", Constant.DRAWER_MENU.EXIT, "ic_exit_to_app", "");
        MenuModel ticket = new MenuModel(7, "پشتیبانی(تیکت)", Constant.DRAWER_MENU.TICKET, "ic_help", "");
        MenuModel buyNumber = new MenuModel(8, "خرید شماره اختصاصی", Constant.DRAWER_MENU.BUY_NUMBER, "ic_local_phone", "");
        // The view gets the items in the order they are added here, not in order of their numeric
        // ids.
        menuModelList.add(sendDoc);
        menuModelList.add(buyNumber);
        menuModelList.add(changePassword);
        menuModelList.add(charge);
        menuModelList.add(ticket);
        menuModelList.add(help);
        menuModelList.add(exit);

        view.onCreateSideMenu(menuModelList);
    }

    @Override
    public void getUserComplexProfile() {
        // Exceptions while reading the stored user or building the request go straight to onError;
        // failures of the request itself arrive later through the subscriber's onError and
        // handleThrowable.
        try {
            User user = appDatabase.userDao().findCurrentUser();
            String username = user.getUserName();
            String password = user.getPassword();
            String loginName = username + ":" + password;
            // NO_WRAP keeps the header on one line, however long the credentials. Example: "ab:cd" becomes "YWI6Y2Q=". getBytes() uses the platform
            // default charset.
            String base64LoginData = Base64.encodeToString(loginName.getBytes(), Base64.NO_WRAP).trim();
            String auth = "Basic " + base64LoginData;
            // subscribeOn moves the request to an IO thread and observeOn brings the subscriber's
            // callbacks back to the Android main thread, where the view is updated.
            subscription = apiService.userComplexProfile(Constant.ACCESS_HASH, auth)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new UserComplexProfileResponse());
        } catch (Exception e) {
            view.onError(e.getMessage());
        }
    }

    @Override
    public void getCredit() {
        // Builds the same Basic header as getUserComplexProfile; only the endpoint and the
        // subscriber, which reads a numeric Result, differ.
        try {
            User user = appDatabase.userDao().findCurrentUser();
            String username = user.getUserName();
            String password = user.getPassword();
            String loginName = username + ":" + password;
            String base64LoginData = Base64.encodeToString(loginName.getBytes(), Base64.NO_WRAP).trim();
            String auth = "Basic " + base64LoginData;
            subscription = apiService.getCredit(Constant.ACCESS_HASH, auth)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CreditResponse());
        } catch (Exception e) {
            view.onError(e.getMessage());
        }
    }

    @Override
    public List<ImportantMessage> getImportantMessageList() {
        // Reads synchronously on the caller's thread, unlike the network calls.
        return appDatabase.importantMessageDao().getImportantMessageList();
    }

    @Override
    public User findCurrentUser() {
        return appDatabase.userDao().findCurrentUser();
    }

    @Override
    public void exit() {
        // The stored user is removed before the view exits; if the removal throws, the error is
        // only printed and view.exit is never called.
        try {
            appDatabase.userDao().removeUser();
            view.exit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getHelpSetting() {
        // Reads the flag and hands it to the view at once, with no network round trip.
        boolean helpSetting = SharedPreferences.getHelpSetting(context);
        view.getHelpSetting(helpSetting);
    }

    @Override
    public void saveHelpSetting(boolean checked) {
        // Only stores the flag; the view is not notified.
        SharedPreferences.saveHelpSetting(context, checked);
    }

    /**
     * IOException leads to onNetworkError. HTTP 401 deletes the stored user and then navigates to
     * login. Other HTTP codes pass the status message to onError, and any other throwable its own
     * message.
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

    /**
     * Turns the profile response into a UserProfile, records first-seen important notifications,
     * then calls onSuccess with the profile and the stored user.
     */
    private class UserComplexProfileResponse extends Subscriber<JsonObject> {

        @Override
        public void onError(Throwable e) {
            handleThrowable(e);
        }

        @Override
        public void onNext(JsonObject jsonObject) {
            try {
                // Code and Message are both read before the success check, so a response missing
                // either one throws and ends in onError even when the request worked. Code 0 means
                // success; any other code passes Message to onError.
                int code = jsonObject.get("Code").getAsInt();
                String message = jsonObject.get("Message").getAsString();
                if (code == 0) {
                    JsonObject result = jsonObject.getAsJsonObject("Result");
                    UserProfile userProfile = new Gson().fromJson(result, UserProfile.class);
                    List<ImportantNotificationModel> importantList = userProfile.getImportantNotificatuion();

                    // Each notification ID not yet stored gets a local record that expires two
                    // days from now, so a notification first seen at noon today expires at noon
                    // two days later. IDs already stored keep their first expiry, so repeated
                    // profile loads never extend it. IDs must parse as integers, or the exception
                    // ends in onError.
                    for (ImportantNotificationModel importantNotificationModel : importantList) {
                        ImportantMessage im = appDatabase.importantMessageDao().findImportantMessageById(Integer.parseInt(importantNotificationModel.getID()));
                        if (im == null) {
                            Calendar calendar = Calendar.getInstance();
                            calendar.add(Calendar.DATE, 2);
                            ImportantMessage importantMessage = new ImportantMessage();
                            importantMessage.setId(Integer.parseInt(importantNotificationModel.getID()));
                            importantMessage.setExpire(calendar.getTimeInMillis());
                            appDatabase.importantMessageDao().saveImportantMessage(importantMessage);
                        }
                    }
                    // The user is read again here rather than reused from the request, so
                    // onSuccess gets whatever user is stored when the response arrives.
                    User user = appDatabase.userDao().findCurrentUser();
                    view.onSuccess(userProfile, user);

                } else {
                    view.onError(message);
                }

            } catch (Exception e) {
                // Parsing or database failures are printed and their message is sent to onError;
                // onSuccess is then skipped.
                e.printStackTrace();
                view.onError(e.getMessage());
            }
        }

        /**
         * Nothing to do here: every result is delivered in onNext or onError.
         */
        @Override
        public void onCompleted() {
        }
    }

    /**
     * Reads the credit count from the response's Result field when Code is 0, otherwise reports
     * Message through onError.
     */
    private class CreditResponse extends Subscriber<JsonObject> {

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
                    // Result is read as an int and widened, so the count passed to getCredit
                    // always lies within the int range.
                    long result = jsonObject.get("Result").getAsInt();
                    view.getCredit(result);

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
}

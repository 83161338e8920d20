/*
 * Fetches contact groups and one group's numbers from the server, using Basic credentials taken
 * from the stored current user, and reads, saves and deletes draft messages in the local database.
 * Each network call runs on an IO thread and delivers to a Subscriber inner class on the Android
 * main thread. That subscriber unwraps the Code/Message/Result envelope and calls the view.
 * Transport and HTTP failures go through handleThrowable, where a 401 deletes the stored user and
 * sends the view to login. The draft methods are plain synchronous pass-throughs to the draft DAO.
 */
package com.vallafen.presenter.contact_group;

import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.vallafen.model.AppDatabase;
import com.vallafen.model.service.ApiService;
import com.vallafen.model.service.ApiUtil;
import com.vallafen.pc.Constant;
import com.vallafen.pc.ContactGroupModel;
import com.vallafen.pc.draft_message.DraftMessage;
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

public class ContactGroupPresenterImpl implements ContactGroupContract.ContactGroupPresenter {
    /**
     * Receives every result and error; because of observeOn, callbacks from the response
     * subscribers reach it on the main thread.
     */
    private ContactGroupContract.ContactGroupView view;
    private ApiService apiService;
    /**
     * Refers only to the most recent request; each network call overwrites it.
     */
    private Subscription subscription;
    private AppDatabase appDatabase;

    public ContactGroupPresenterImpl(ContactGroupContract.ContactGroupView view) {
        this.view = view;
        apiService = ApiUtil.getApiService();
        appDatabase = AppDatabase.getAppDatabase(Constant.APP_CONTEXT);
    }

    @Override
    public void getContactGroupList() {
        // The try covers building the request: if the DAO returns no current user, the dereference
        // throws a NullPointerException and the view gets onError instead of a crash.
        try {
            User user = appDatabase.userDao().findCurrentUser();
            // The header is "Basic " plus Base64 of "name:password", and NO_WRAP keeps it on one
            // line; for example, usr and pw give "Basic dXNyOnB3".
            String auth = user.getUserName() + ":" + user.getPassword();
            String encoding = Base64.encodeToString(auth.getBytes(), Base64.NO_WRAP);
            String authString = "Basic " + encoding.trim();
            // Work runs on the IO scheduler and results are observed on the main thread, so the
            // subscriber may call the view directly.
            subscription = apiService
                    .getUntitledContactGroupList(Constant.ACCESS_HASH, authString)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ContactGroupResponse());
        } catch (Exception e) {
            view.onError(e.getMessage());
        }
    }

    @Override
    public void getContactGroupNumber(String id) {
        try {
            User user = appDatabase.userDao().findCurrentUser();
            String auth = user.getUserName() + ":" + user.getPassword();
            String encoding = Base64.encodeToString(auth.getBytes(), Base64.NO_WRAP);
            String authString = "Basic " + encoding.trim();
            JsonObject jsonObject = new JsonObject();
            // The group id goes in the request body as {"Id": id}; it is also handed to the
            // subscriber so the reply can be matched to its group.
            jsonObject.addProperty("Id", id);
            subscription = apiService
                    .getUntitledContactNumbers(Constant.ACCESS_HASH, authString, jsonObject)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ContactGroupNumberResponse(id));
        } catch (Exception e) {
            view.onError(e.getMessage());
        }
    }

    /**
     * The draft methods call the DAO synchronously on the caller's thread with no try/catch, so
     * any database exception reaches the caller rather than the view.
     */
    @Override
    public List<DraftMessage> getDraftMessageList() {
        return appDatabase.draftMessageDao().getDraftMessageList();
    }

    @Override
    public long saveDraftMessage(DraftMessage draftMessage) {
        return appDatabase.draftMessageDao().saveDraftMessage(draftMessage);
    }

    @Override
    public void removeDraft(long id) {
        appDatabase.draftMessageDao().removeDraft(id);
    }

    /**
     * Maps stream errors to view callbacks. IOException means no response arrived, so it reports a
     * network error. HttpException 401 clears the stored user and opens login. Any other HTTP
     * status shows its status message, and everything else shows the exception message.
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
     * Handles the group-list reply, an envelope whose Code 0 means success.
     */
    private class ContactGroupResponse extends Subscriber<JsonObject> {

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
                // Message is read before the switch, so a missing or non-string Message throws
                // even when Code is 0, and the catch reports it through onError.
                int code = jsonObject.get("Code").getAsInt();
                String message = jsonObject.get("Message").getAsString();
                switch (code) {
                    case 0:
                        JsonArray result = jsonObject.getAsJsonArray("Result");
                        // An anonymous TypeToken subclass keeps the generic
                        // ArrayList<ContactGroupModel> type that erasure would drop, so Gson
                        // builds model objects rather than generic maps.
                        Type listType = new TypeToken<ArrayList<ContactGroupModel>>() {
                        }.getType();
                        List<ContactGroupModel> contactGroupModelList = new Gson().fromJson(result, listType);
                        view.getContactGroupList(contactGroupModelList);
                        break;

                    // Any nonzero Code is a refusal from the server; its Message is shown
                    // unchanged.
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
     * Uses the same envelope as the list reply, but Result is a single string of numbers, passed
     * to the view along with the id the request was made for.
     */
    private class ContactGroupNumberResponse extends Subscriber<JsonObject> {
        private String id;

        public ContactGroupNumberResponse(String id) {
            this.id = id;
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
                        // getAsString needs Result to be a JSON primitive or a one-element array;
                        // an object or a longer array throws and ends in onError.
                        String numberList = jsonObject.get("Result").getAsString();
                        view.getContactGroupNumber(id, numberList);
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

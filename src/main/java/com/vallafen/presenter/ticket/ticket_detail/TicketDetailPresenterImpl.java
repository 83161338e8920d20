/*
 * Serves a ticket screen by loading a ticket's detail entries, posting replies and uploading files
 * to a ticket. Each request builds a Basic auth header from the stored user's name and password,
 * then sends the call with Constant.ACCESS_HASH on the io scheduler. It delivers the reply on the
 * Android main thread to a subscriber made for that request. Each subscriber reads a JSON envelope
 * where Code 0 means success, Message holds text and Result holds the payload. Failed requests go
 * through handleThrowable.
 */
package com.vallafen.presenter.ticket.ticket_detail;

import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.vallafen.model.AppDatabase;
import com.vallafen.model.service.ApiService;
import com.vallafen.model.service.ApiUtil;
import com.vallafen.pc.Constant;
import com.vallafen.pc.tiket.TicketDetailModel;
import com.vallafen.pc.user.User;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TicketDetailPresenterImpl implements TicketDetailContract.TicketDetailPresenter {

    private TicketDetailContract.TicketDetailView view;
    private ApiService apiService;
    /**
     * Holds only the latest request's subscription; every request method overwrites it.
     */
    private Subscription subscription;
    private AppDatabase appDatabase;

    /**
     * The service and database are fetched once and shared by all requests of this presenter.
     */
    public TicketDetailPresenterImpl(TicketDetailContract.TicketDetailView view) {
        this.view = view;
        this.apiService = ApiUtil.getApiService();
        this.appDatabase = AppDatabase.getAppDatabase(Constant.APP_CONTEXT);

    }

    /**
     * Builds an HTTP Basic header value from "user:password", e.g. "a:b" gives "Basic YTpi".
     * NO_WRAP keeps the value on one line, however long the credentials.
     */
    private String getBasicAuthToken(String usernameAndPassword) {
        return "Basic " + Base64.encodeToString(usernameAndPassword.getBytes(), Base64.NO_WRAP).trim();
    }

    /**
     * Sends {"Id": id}. The user lookup runs synchronously on the caller's thread; if it returns
     * null or any step up to subscribe throws, the catch passes the exception message, which can
     * be null, to onError.
     */
    public void getTicketDetail(long id) {
        try {
            User currentUser = appDatabase.userDao().findCurrentUser();

            String usernameAndPassword = currentUser.getUserName() + ":" + currentUser.getPassword();
            String basicAuthToken = getBasicAuthToken(usernameAndPassword);
            JsonObject ticketDetailRequest = new JsonObject();
            ticketDetailRequest.addProperty("Id", id);

            // subscribeOn moves the network call to the io scheduler and observeOn brings the
            // callbacks back to the main thread where the view is updated.
            subscription = apiService.ticketDetail(Constant.ACCESS_HASH, basicAuthToken, ticketDetailRequest)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TicketDetailResponse());
        } catch (Exception e) {
            view.onError(e.getMessage());
        }
    }

    /**
     * The attachment flag goes into the request body and also into ResponseToTicketResponse, where
     * it picks the success callback.
     */
    public void responseToTicket(long id, String text, boolean attachment) {
        try {
            User currentUser = appDatabase.userDao().findCurrentUser();

            String usernameAndPassword = currentUser.getUserName() + ":" + currentUser.getPassword();
            String basicAuthToken = getBasicAuthToken(usernameAndPassword);
            JsonObject responseToTicketRequest = new JsonObject();
            responseToTicketRequest.addProperty("Id", id);
            responseToTicketRequest.addProperty("text", text);
            responseToTicketRequest.addProperty("attachment", attachment);

            subscription = apiService.responseToTicket(Constant.ACCESS_HASH, basicAuthToken, responseToTicketRequest)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResponseToTicketResponse(attachment));
        } catch (Exception e) {
            view.onError(e.getMessage());
        }
    }

    /**
     * Sends the file as a multipart part named attach, with the ticket id as a separate argument
     * of the service call.
     */
    public void uploadAttachment(long id, File file) {
        try {
            User currentUser = appDatabase.userDao().findCurrentUser();

            String usernameAndPassword = currentUser.getUserName() + ":" + currentUser.getPassword();
            String basicAuthToken = getBasicAuthToken(usernameAndPassword);

            // create RequestBody instance from file
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // MultipartBody.Part is used to send also the actual file name
            MultipartBody.Part body = MultipartBody.Part.createFormData("attach", file.getName(), requestFile);

            // The file is read only when OkHttp writes the body on the io thread, so a missing or
            // unreadable file is reported later through onError, not by this catch.
            subscription = apiService.uploadAttachment(Constant.ACCESS_HASH, basicAuthToken, id, body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new UploadTicketResponse());
        } catch (Exception e) {
            view.onError(e.getMessage());
        }
    }

    /**
     * An IOException goes to onNetworkError. HTTP 401 deletes the stored user before navToLogin,
     * so later requests cannot reuse the rejected credentials. Other HTTP codes show their status
     * message, and any other throwable shows its own message.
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
     * On Code 0 the Result array becomes a TicketDetailModel list for the view; otherwise Message
     * goes to onError.
     */
    private class TicketDetailResponse extends Subscriber<JsonObject> {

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
                // get returns null for a missing field, so a reply without Code or Message throws
                // here and reaches onError through the catch, even when Code is 0.
                int code = jsonObject.get("Code").getAsInt();
                String message = jsonObject.get("Message").getAsString();

                if (code == 0) {
                    JsonArray jsonArray = jsonObject.getAsJsonArray("Result");
                    // The anonymous TypeToken subclass keeps the element type so Gson builds
                    // TicketDetailModel objects rather than generic maps.
                    Type listType = new TypeToken<ArrayList<TicketDetailModel>>() {
                    }.getType();
                    List<TicketDetailModel> ticketDetailModelList = new Gson().fromJson(jsonArray, listType);

                    view.getTicketDetailList(ticketDetailModelList);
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
     * isSelectFile mirrors the attachment flag of the reply request.
     */
    private class ResponseToTicketResponse extends Subscriber<JsonObject> {

        private boolean isSelectFile;

        public ResponseToTicketResponse(boolean isSelectFile) {
            this.isSelectFile = isSelectFile;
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

                if (code == 0) {
                    // Result is parsed as an int before the flag is checked. A successful reply
                    // with a missing or non-numeric Result therefore lands in onError, even when
                    // only onSuccess would be called.
                    int result = jsonObject.get("Result").getAsInt();
                    if (isSelectFile) {
                        view.onSuccessSend(result);
                    } else {
                        view.onSuccess(message);
                    }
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
     * Only Code and Message are read: Code 0 passes Message to onSuccess, anything else passes it
     * to onError.
     */
    private class UploadTicketResponse extends Subscriber<JsonObject> {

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
                    view.onSuccess(message);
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

/*
 * Drives the new-ticket screen: it loads the choices for a ticket, submits it and uploads a file
 * to it, reporting each result to a NewTicketView. Priorities are built locally. Ticket types,
 * sections, submission and upload each send a request with an HTTP Basic header made from the
 * stored user, run on an I/O thread and answer on the main thread through their own Subscriber. A
 * ticket with an attachment takes two steps: the reply to sendTicket hands the view the new ticket
 * id through onSuccessSend, and the view then passes that id and the file to uploadAttachment. All
 * request failures go to handleThrowable, where a 401 clears the stored user and sends the view to
 * login.
 */
package com.vallafen.presenter.ticket.new_ticket;

import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.vallafen.model.AppDatabase;
import com.vallafen.model.service.ApiService;
import com.vallafen.model.service.ApiUtil;
import com.vallafen.pc.Constant;
import com.vallafen.pc.tiket.PriorityModel;
import com.vallafen.pc.tiket.SectionModel;
import com.vallafen.pc.tiket.TicketTypeModel;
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

public class NewTicketPresenterImpl implements NewTicketContract.NewTicketPresenter {
    private NewTicketContract.NewTicketView view;
    private ApiService apiService;
    /**
     * Holds only the most recent request's subscription; each call replaces it, so when several
     * loads start together only the last one is kept.
     */
    private Subscription subscription;
    private AppDatabase appDatabase;

    public NewTicketPresenterImpl(NewTicketContract.NewTicketView view) {
        this.view = view;
        apiService = ApiUtil.getApiService();
        appDatabase = AppDatabase.getAppDatabase(Constant.APP_CONTEXT);
    }

    @Override
    public void getPriorityList() {
        try {
            // Priority ids run 0 to 3 in list order, and the view gets them at once with no
            // request.
            List<PriorityModel> priorityList = new ArrayList<>();
            PriorityModel pm1 = new PriorityModel(0, "کم");
            PriorityModel pm2 = new PriorityModel(1, "عادی");
            PriorityModel pm3 = new PriorityModel(2, "بالا");
            PriorityModel pm4 = new PriorityModel(3, "بحرانی");
            priorityList.add(pm1);
            priorityList.add(pm2);
            priorityList.add(pm3);
            priorityList.add(pm4);
            view.getPriorityList(priorityList);
        } catch (Exception e) {
            view.onError(e.getMessage());
        }
    }

    @Override
    public void getTicketTypeList() {
        try {
            // A null from findCurrentUser makes the next line throw, and the catch turns that into
            // onError.
            User currentUser = appDatabase.userDao().findCurrentUser();
            String usernamePassword = currentUser.getUserName() + ":" + currentUser.getPassword();
            // NO_WRAP keeps the Base64 text on one line so it fits in a header; user a with
            // password b becomes Basic YTpi.
            String encodedUsernamePassword = Base64.encodeToString(usernamePassword.getBytes(), Base64.NO_WRAP).trim();
            String authHeader = "Basic " + encodedUsernamePassword;
            subscription = apiService.getTicketTypeList(Constant.ACCESS_HASH, authHeader).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new TicketTypeListResponse());

        } catch (Exception e) {
            // Only failures before the request starts land here; request errors come later through
            // TicketTypeListResponse.onError.
            view.onError(e.getMessage());
        }
    }

    @Override
    public void getSectionList() {
        try {
            User currentUser = appDatabase.userDao().findCurrentUser();
            String usernamePassword = currentUser.getUserName() + ":" + currentUser.getPassword();
            String encodedUsernamePassword = Base64.encodeToString(usernamePassword.getBytes(), Base64.NO_WRAP).trim();
            String authHeader = "Basic " + encodedUsernamePassword;
            subscription = apiService.getSectionList(Constant.ACCESS_HASH, authHeader).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new SectionListResponse());

        } catch (Exception e) {
            view.onError(e.getMessage());
        }
    }

    @Override
    public void sendTicket(String topic, String message, int ticketType, int sectionId, int priorityId, boolean ticketWithImage) {
        try {
            User currentUser = appDatabase.userDao().findCurrentUser();
            String usernamePassword = currentUser.getUserName() + ":" + currentUser.getPassword();
            String encodedUsernamePassword = Base64.encodeToString(usernamePassword.getBytes(), Base64.NO_WRAP).trim();
            String authHeader = "Basic " + encodedUsernamePassword;
            JsonObject jpost = new JsonObject();
            jpost.addProperty("ticketType", ticketType);
            jpost.addProperty("section", sectionId);
            jpost.addProperty("priority", priorityId);
            jpost.addProperty("topic", topic);
            jpost.addProperty("text", message);
            // attachment tells the server that a file will follow, and the same flag picks which
            // view callback the reply reaches.
            jpost.addProperty("attachment", ticketWithImage);
            subscription = apiService.sendTicket(Constant.ACCESS_HASH, authHeader, jpost)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SendTicketResponse(ticketWithImage));

        } catch (Exception e) {
            view.onError(e.getMessage());
        }
    }

    @Override
    public void uploadAttachment(long ticketId, File attachment) {
        try {
            User currentUser = appDatabase.userDao().findCurrentUser();
            String usernamePassword = currentUser.getUserName() + ":" + currentUser.getPassword();
            String encodedUsernamePassword = Base64.encodeToString(usernamePassword.getBytes(), Base64.NO_WRAP).trim();
            String authHeader = "Basic " + encodedUsernamePassword;
            // The file is read only when the body is written on the I/O thread, so a read failure
            // arrives there as an IOException and is reported through onNetworkError.
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), attachment);
            // The part is sent under the form name attach with the file's own name.
            MultipartBody.Part body = MultipartBody.Part.createFormData("attach", attachment.getName(), requestFile);
            subscription = apiService.uploadAttachment(Constant.ACCESS_HASH, authHeader, ticketId, body)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new UploadTicketResponse());
        } catch (Exception e) {
            view.onError(e.getMessage());
        }
    }

    private class TicketTypeListResponse extends Subscriber<JsonObject> {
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
                // Message is read before Code is checked, so every reply must carry it or the
                // catch reports an error.
                String message = jsonObject.get("Message").getAsString();
                if (responseCode == 0) {
                    JsonArray jsonArray = jsonObject.getAsJsonArray("Result");
                    // TypeToken keeps the generic element type so Gson builds TicketTypeModel
                    // objects, not plain maps.
                    Type listType = new TypeToken<ArrayList<TicketTypeModel>>() {
                    }.getType();
                    List<TicketTypeModel> ticketTypeModelList = new Gson().fromJson(jsonArray, listType);
                    view.getTicketTypeList(ticketTypeModelList);
                } else
                    view.onError(message);
            } catch (Exception e) {
                e.printStackTrace();
                view.onError(e.getMessage());
            }
        }
    }

    private class SectionListResponse extends Subscriber<JsonObject> {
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
                    JsonArray jsonArray = jsonObject.getAsJsonArray("Result");
                    Type listType = new TypeToken<ArrayList<SectionModel>>() {
                    }.getType();
                    // An empty Result array gives the view an empty list; a missing Result makes
                    // Gson return null, and the view gets that null.
                    List<SectionModel> sectionModelList = new Gson().fromJson(jsonArray, listType);
                    view.getSectionList(sectionModelList);
                } else
                    view.onError(message);
            } catch (Exception e) {
                e.printStackTrace();
                view.onError(e.getMessage());
            }
        }
    }

    private class SendTicketResponse extends Subscriber<JsonObject> {

        /**
         * Copies the ticketWithImage flag from sendTicket, which decides whether a successful
         * reply hands the view the ticket id or the message.
         */
        private boolean isSelectFile;

        public SendTicketResponse(boolean isSelectFile) {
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
                int responseCode = jsonObject.get("Code").getAsInt();
                String message = jsonObject.get("Message").getAsString();
                if (responseCode == 0) {
                    // Result is read as a long even when no file follows, so a success reply must
                    // carry a numeric Result.
                    long ticketId = jsonObject.get("Result").getAsLong();
                    // With a file pending, onSuccessSend passes the id so the view can call
                    // uploadAttachment; otherwise the ticket is done and the view gets the server
                    // message.
                    if (isSelectFile)
                        view.onSuccessSend(ticketId);
                    else
                        view.onSuccess(message);
                } else
                    view.onError(message);
            } catch (Exception e) {
                e.printStackTrace();
                view.onError(e.getMessage());
            }
        }
    }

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
                int responseCode = jsonObject.get("Code").getAsInt();
                String message = jsonObject.get("Message").getAsString();
                // A successful upload ends the two-step send and is reported with the server
                // message.
                if (responseCode == 0)
                    view.onSuccess(message);
                else
                    view.onError(message);
            } catch (Exception e) {
                e.printStackTrace();
                view.onError(e.getMessage());
            }
        }
    }

    /**
     * Routes failures the same way for every request. An IOException goes to onNetworkError, and
     * an HTTP 401 removes the stored user before navToLogin. Another HTTP status reports its
     * status message, and anything else reports the exception message.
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

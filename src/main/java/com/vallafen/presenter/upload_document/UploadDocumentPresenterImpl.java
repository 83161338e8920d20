/*
 * Lists the document types a user can upload, uploads one document file, and asks the server for
 * the upload state. The type list is built locally and handed to the view at once. Each network
 * request builds a Basic auth header from the stored user, runs on the io scheduler and reports on
 * the Android main thread through its own subscriber. Error replies show the server's Result
 * string rather than Message. Request failures go through handleThrowable.
 */
package com.vallafen.presenter.upload_document;

import android.util.Base64;

import com.google.gson.JsonObject;
import com.vallafen.model.AppDatabase;
import com.vallafen.model.service.ApiService;
import com.vallafen.model.service.ApiUtil;
import com.vallafen.pc.Constant;
import com.vallafen.pc.UploadDocumentTypeModel;
import com.vallafen.pc.user.User;

import java.io.File;
import java.io.IOException;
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

public class UploadDocumentPresenterImpl implements UploadDocumentContract.UploadDocumentPresenter {

    private UploadDocumentContract.UploadDocumentView view;
    private ApiService apiService;
    /**
     * Keeps only the latest network request's subscription; both request methods overwrite it.
     */
    private Subscription subscription;
    private AppDatabase appDatabase;

    public UploadDocumentPresenterImpl(UploadDocumentContract.UploadDocumentView view) {
        this.view = view;
        this.apiService = ApiUtil.getApiService();
        this.appDatabase = AppDatabase.getAppDatabase(Constant.APP_CONTEXT);
    }

    /**
     * Base64 of "user:password" after "Basic ", e.g. "a:b" gives "Basic YTpi"; NO_WRAP keeps the
     * value on a single line.
     */
    private String getBasicAuthToken(String usernameAndPassword) {
        return "Basic " + Base64.encodeToString(usernameAndPassword.getBytes(), Base64.NO_WRAP).trim();
    }

    /**
     * Builds four fixed types with ids 1 to 4, a display label and the codes M1, M2, S1 and T1,
     * and passes them to the view without any request.
     */
    public void createUploadDocumentTypeModelList() {
        try {
            List<UploadDocumentTypeModel> uploadDocumentTypeModelList = new ArrayList<>();
            UploadDocumentTypeModel uploadDocumentTypeModel1 =
                    new UploadDocumentTypeModel(1, "تصویر روی کارت ملی", "M1");
            UploadDocumentTypeModel uploadDocumentTypeModel2 =
                    new UploadDocumentTypeModel(2, "تصویر پشت کارت ملی", "M2");
            UploadDocumentTypeModel uploadDocumentTypeModel3 =
                    new UploadDocumentTypeModel(3, "تصویر روی شناسنامه", "S1");
            UploadDocumentTypeModel uploadDocumentTypeModel4 =
                    new UploadDocumentTypeModel(4, "تعهدنامه", "T1");

            uploadDocumentTypeModelList.add(uploadDocumentTypeModel1);
            uploadDocumentTypeModelList.add(uploadDocumentTypeModel2);
            uploadDocumentTypeModelList.add(uploadDocumentTypeModel3);
            uploadDocumentTypeModelList.add(uploadDocumentTypeModel4);

            view.onGetUploadDocumentTypeList(uploadDocumentTypeModelList);

        } catch (Exception e) {
            view.onError(e.getMessage());
        }
    }

    /**
     * name becomes the multipart field name and the file's own name becomes the part's filename.
     */
    public void uploadDocument(String name, File file) {
        try {
            User currentUser = appDatabase.userDao().findCurrentUser();

            String usernameAndPassword = currentUser.getUserName() + ":" + currentUser.getPassword();
            String basicAuthToken = getBasicAuthToken(usernameAndPassword);

            // create RequestBody instance from file
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // MultipartBody.Part is used to send also the actual file name
            MultipartBody.Part body = MultipartBody.Part.createFormData(name, file.getName(), requestFile);

            // The file is read only when OkHttp writes the body on the io thread, so a missing or
            // unreadable file is reported later through onError, not by this catch.
            subscription = apiService.uploadDocument(Constant.ACCESS_HASH, basicAuthToken, body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new UploadDocumentResponse());
        } catch (Exception e) {
            view.onError(e.getMessage());
        }
    }

    /**
     * Sends no body besides the auth header and ACCESS_HASH; CheckUploadDocumentStateResponse
     * handles the reply.
     */
    public void checkUploadDocumentState() {
        try {
            User currentUser = appDatabase.userDao().findCurrentUser();

            String usernameAndPassword = currentUser.getUserName() + ":" + currentUser.getPassword();
            String basicAuthToken = getBasicAuthToken(usernameAndPassword);

            subscription = apiService.checkUploadDocumentState(Constant.ACCESS_HASH, basicAuthToken)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CheckUploadDocumentStateResponse());
        } catch (Exception e) {
            view.onError(e.getMessage());
        }
    }

    /**
     * IOException goes to onNetworkError. HTTP 401 removes the stored user, then calls navToLogin.
     * Other HTTP codes show their status message, and anything else shows its own message.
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
     * On Code 0 it calls onSuccess with no data; on any other Code, Result rather than Message
     * becomes the error text.
     */
    private class UploadDocumentResponse extends Subscriber<JsonObject> {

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
                // A reply lacking Code or Message throws here, since get returns null, and is
                // reported through the catch.
                String message = jsonObject.get("Message").getAsString();

                if (code == 0) {
                    view.onSuccess();
                } else {
                    // If Result is missing or not a primitive, this throws and the catch shows the
                    // exception's message instead.
                    String result = jsonObject.get("Result").getAsString();
                    view.onError(result);
                }

            } catch (Exception e) {
                e.printStackTrace();
                view.onError(e.getMessage());
            }
        }
    }

    /**
     * Reads Result as a string in both branches. On success it goes to checkUploadDocumentState,
     * and on failure it is shown with onError.
     */
    private class CheckUploadDocumentStateResponse extends Subscriber<JsonObject> {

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
                    String result = jsonObject.get("Result").getAsString();
                    view.checkUploadDocumentState(result);
                } else {
                    String result = jsonObject.get("Result").getAsString();
                    view.onError(result);
                }

            } catch (Exception e) {
                e.printStackTrace();
                view.onError(e.getMessage());
            }
        }
    }
}

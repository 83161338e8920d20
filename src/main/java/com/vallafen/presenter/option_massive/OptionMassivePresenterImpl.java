/*
 * Presenter for a bulk SMS targeting screen: it builds the choice lists the view shows, runs the
 * lookup requests and submits the final request. The ordering, number-type and gender menus are
 * built locally and handed straight to the view. Each lookup (province, city, prefix, postal code
 * roots and sub roots, guild, job) sends a JSON body with ACCESS_HASH, runs on an IO thread, and
 * delivers on the main thread to its own Subscriber. Each Subscriber treats "Code" 0 as success
 * and parses "Result" with Gson for the matching view method; any other code sends "Message" to
 * view.onError. Submitting takes two calls in order: addBulkSmsRequest returns a bulk id, and
 * confirmBulk posts that id; view.onSuccess fires only after the confirm succeeds. Transport
 * failures from every request go through handleThrowable.
 */
package com.vallafen.presenter.option_massive;

import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.vallafen.model.AppDatabase;
import com.vallafen.model.service.ApiService;
import com.vallafen.model.service.ApiUtil;
import com.vallafen.pc.CityModel;
import com.vallafen.pc.Constant;
import com.vallafen.pc.MassiveMessageModel;
import com.vallafen.pc.MassiveOptionModel;
import com.vallafen.pc.MenuModel;
import com.vallafen.pc.ProvinceModel;
import com.vallafen.pc.PublicModel;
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

import static com.vallafen.pc.Constant.ACCESS_HASH;
import static com.vallafen.pc.Constant.APP_CONTEXT;

public class OptionMassivePresenterImpl implements OptionMassiveContract.OptionMassivePresenter {

    private ApiService apiService;
    /**
     * Holds only the most recently started request; each network method overwrites it, and nothing
     * in this class unsubscribes it.
     */
    private Subscription subscription;
    private OptionMassiveContract.OptionMassiveView view;
    /**
     * Local store read for the current user's credentials when building Basic auth, and cleared by
     * handleThrowable on HTTP 401.
     */
    private AppDatabase appDatabase;

    /**
     * The view is stored and dereferenced in every callback, so it must not be null; the API
     * service and database handles are fetched once here and reused by all requests.
     */
    public OptionMassivePresenterImpl(OptionMassiveContract.OptionMassiveView view) {
        this.view = view;
        apiService = ApiUtil.getApiService();
        appDatabase = AppDatabase.getAppDatabase(APP_CONTEXT);
    }

    @Override
    public void getSequential() {
        List<MenuModel> list = new ArrayList<>();
        MenuModel item1 = new MenuModel(1, "تصادفی");
        MenuModel item2 = new MenuModel(2, "ترتیبی");
        list.add(item1);
        list.add(item2);
        view.getSequential(list);
    }

    @Override
    public void getPCA(Constant.SENDER_MASSIVE massiveSender) {
        List<MenuModel> list = new ArrayList<>();
        MenuModel item0 = new MenuModel(-1, "انتخاب نوع شماره");
        MenuModel item1 = new MenuModel(0, "دائمی");
        MenuModel item2 = new MenuModel(1, "اعتباری");
        MenuModel item3 = new MenuModel(2, "هردو");
        list.add(item0);
        list.add(item1);
        list.add(item2);
        // No default branch, so every other sender keeps the three-entry list unchanged.
        switch (massiveSender) {
            case OLD_GENDER:
            case IRANCELL:
            case IRANCELL_2:
                list.add(item3);
                break;
        }
        view.getPCA(list);
    }

    @Override
    public void getGender() {
        List<MenuModel> list = new ArrayList<>();
        MenuModel item1 = new MenuModel(1, "زن");
        MenuModel item2 = new MenuModel(2, "مرد");
        MenuModel item3 = new MenuModel(3, "هردو");
        list.add(item1);
        list.add(item2);
        list.add(item3);
        view.getGender(list);
    }

    @Override
    public void getProvince(int type) {
        // The try only covers building and subscribing; a failed request arrives later in
        // ProvinceResponse.onError, not in this catch.
        try {
            JsonObject params = new JsonObject();
            // The key is sent exactly as written with a capital T, while getCity and the postal
            // code calls use lower-case "type"; the server sees these names verbatim.
            params.addProperty("Type", type);
            subscription = apiService.getProvince(ACCESS_HASH, params)
                    .
                            subscribeOn(Schedulers.io())
                    .
                            observeOn(AndroidSchedulers.mainThread())
                    .
                            subscribe(new ProvinceResponse());
        } catch (Exception e) {
            view.onError(e.getMessage());
        }
    }

    @Override
    public void getCity(int id, int type) {
        try {
            JsonObject params = new JsonObject();
            params.addProperty("Id", id);
            params.addProperty("type", type);
            subscription = apiService.getCity(ACCESS_HASH, params)
                    .
                            subscribeOn(Schedulers.io())
                    .
                            observeOn(AndroidSchedulers.mainThread())
                    .
                            subscribe(new CityResponse());
        } catch (Exception e) {
            view.onError(e.getMessage());
        }
    }

    @Override
    public void getPreCodeList(int provinceId, int cityId, int pca) {
        try {
            JsonObject params = new JsonObject();
            params.addProperty("ProvinceId", String.valueOf(provinceId));
            params.addProperty("cityId", String.valueOf(cityId));
            params.addProperty("PCA", pca);
            subscription = apiService.getPreCodeList(ACCESS_HASH, params)
                    .
                            subscribeOn(Schedulers.io())
                    .
                            observeOn(AndroidSchedulers.mainThread())
                    .
                            subscribe(new PreCodeResponse());
        } catch (Exception e) {
            try {
                view.onError(e.getMessage());
            } catch (Exception e0) {
                view.onError(e0.getMessage());
            }
        }
    }

    @Override
    public void getPostalCodeRoots(int type, int provinceId, int cityId) {
        try {
            JsonObject params = new JsonObject();
            params.addProperty("type", type);
            params.addProperty("provinceId", provinceId);
            params.addProperty("cityId", cityId);
            subscription = apiService.getPostalCodeRoots(ACCESS_HASH, params)
                    .
                            subscribeOn(Schedulers.io())
                    .
                            observeOn(AndroidSchedulers.mainThread())
                    .
                            subscribe(new PostalCodeRootsResponse(false));
        } catch (Exception e) {
            view.onError(e.getMessage());
        }
    }

    @Override
    public void getPostalCodeSubRoots(int type, int provinceId, int cityId, int postalCodeRootId) {
        try {
            JsonObject params = new JsonObject();
            params.addProperty("type", type);
            params.addProperty("provinceId", provinceId);
            params.addProperty("cityId", cityId);
            params.addProperty("postalCodeRootId", postalCodeRootId);
            subscription = apiService.getPostalCodeSubRoots(ACCESS_HASH, params)
                    .
                            subscribeOn(Schedulers.io())
                    .
                            observeOn(AndroidSchedulers.mainThread())
                    .
                            subscribe(new PostalCodeRootsResponse(true));
        } catch (Exception e) {
            view.onError(e.getMessage());
        }
    }

    @Override
    public void addBulkSmsRequest(final MassiveMessageModel massiveMessageModel, final List<MassiveOptionModel> massiveOptionModelList, int type) {
        try {
            // The stored user supplies the credentials for this call; any exception raised while
            // reading it or building the body is caught below, reported through view.onError, and
            // no request is sent.
            User currentUser = appDatabase.userDao().findCurrentUser();
            // The header value is "Basic " plus Base64 of "user:password", e.g. "ab:cd" gives
            // "Basic YWI6Y2Q=". NO_WRAP keeps it on one line, however long the credentials.
            final String AUTH = "Basic " + Base64.encodeToString((currentUser.getUserName() + ":"
                    + currentUser.getPassword()).getBytes(), Base64.NO_WRAP).trim();
            JsonObject params = new JsonObject();
            params.addProperty("bankId", massiveMessageModel.getBankId());
            params.addProperty("start", massiveMessageModel.getStartDatetime());
            params.addProperty("end", massiveMessageModel.getEndDataTime());
            params.addProperty("phoneNumber", massiveMessageModel.getPhoneNumber());
            params.addProperty("text", massiveMessageModel.getTextMessage());
            // Sent as true on every request, whatever the message model holds.
            params.addProperty("simCard", true);
            JsonArray jsonArray = new JsonArray();
            for (MassiveOptionModel item : massiveOptionModelList) {
                JsonObject object = new JsonObject();
                object.addProperty("provinceId", item.getProvinceId());
                object.addProperty("cityId", item.getCityId());
                // The boolean becomes a number, 1 for sequential and 0 otherwise.
                object.addProperty("IsSequential", item.isSequential() ? 1 : 0);
                object.addProperty("Count", item.getCount());
                object.addProperty("treeNode", item.getCityId());
                // The message's sender picks the extra fields: both postal code senders add
                // PostalCode from the sub postal code title, OLD_GENDER adds PCA, gender, the age
                // range and a fixed preCode of 0, JOBS adds the guild under "senfId" plus the job
                // id, and AREA adds preCode and PCA. Any other sender, such as IRANCELL, gets only
                // the five common fields.
                switch (massiveMessageModel.getMassiveSender()) {
                    case POSTAL_CODE:
                    case POSTAL_CODE_7_PROVINCE:
                        object.addProperty("PostalCode", item.getSubPostalCodeTitle());
                        break;
                    case OLD_GENDER:
                        object.addProperty("PCA", item.getPcaId());
                        object.addProperty("Gender", item.getGenderId());
                        object.addProperty("startAge", item.getStartAge());
                        object.addProperty("endAge", item.getEndAge());
                        object.addProperty("preCode", 0);
                        break;
                    case JOBS:
                        object.addProperty("senfId", item.getGuildId());
                        object.addProperty("jobId", item.getJobId());
                        break;
                    case AREA:
                        object.addProperty("preCode", item.getPreNumber());
                        object.addProperty("PCA", item.getPcaId());
                        break;
                }
                jsonArray.add(object);
            }
            // Attached after the loop so every option's object is included.
            params.add("bulkRequestList", jsonArray);
            // The same AUTH value is recomputed in confirmBulk for the second step.
            subscription = apiService.addBulkSmsRequest(ACCESS_HASH, AUTH, params)
                    .
                            subscribeOn(Schedulers.io())
                    .
                            observeOn(AndroidSchedulers.mainThread())
                    .
                            subscribe(new BulkSmsResponse());
        } catch (Exception e) {
            view.onError(e.getMessage());
        }
    }

    @Override
    public void getGuild(int provinceId, int cityId) {
        try {
            JsonObject params = new JsonObject();
            params.addProperty("provinceId", provinceId);
            params.addProperty("cityId", cityId);
            subscription = apiService.getAsnaf(ACCESS_HASH, params)
                    .
                            subscribeOn(Schedulers.io())
                    .
                            observeOn(AndroidSchedulers.mainThread())
                    .
                            subscribe(new GuildResponse());
        } catch (Exception e) {
            view.onError(e.getMessage());
        }
    }

    @Override
    public void getJob(int provinceId, int cityId, int guildId) {
        try {
            JsonObject params = new JsonObject();
            params.addProperty("provinceId", provinceId);
            params.addProperty("cityId", cityId);
            // The guild id is sent under "senfId", the same key addBulkSmsRequest uses for the
            // guild in JOBS mode.
            params.addProperty("senfId", guildId);
            subscription = apiService.getJob(ACCESS_HASH, params)
                    .
                            subscribeOn(Schedulers.io())
                    .
                            observeOn(AndroidSchedulers.mainThread())
                    .
                            subscribe(new JobResponse());
        } catch (Exception e) {
            view.onError(e.getMessage());
        }
    }

    /**
     * All the response Subscribers share one shape: onCompleted does nothing, onError goes to
     * handleThrowable, and onNext checks "Code" before parsing "Result".
     */
    private class JobResponse extends Subscriber<JsonObject> {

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
                // A missing "Code" or "Message" makes get return null and the getAs call throw;
                // the catch below reports it through view.onError. Message is read before Code is
                // checked, so a success reply without Message is reported as an error too.
                int code = jsonObject.get("Code").getAsInt();
                String Message = jsonObject.get("Message").getAsString();
                if (code == 0) {
                    JsonArray Result = jsonObject.getAsJsonArray("Result");
                    // The anonymous TypeToken subclass keeps the generic element type at runtime;
                    // with a raw List type Gson would build maps instead of PublicModel objects.
                    Type listType = new TypeToken<ArrayList<PublicModel>>() {
                    }.getType();
                    List<PublicModel> models = new Gson().fromJson(Result, listType);
                    view.getJob(models);
                } else {
                    view.onError(Message);
                }
            } catch (Exception e) {
                // Parse failures such as a non-array "Result" end up here and reach the view as
                // its exception message.
                e.printStackTrace();
                view.onError(e.getMessage());
            }
        }
    }

    /**
     * Same handling as JobResponse, but the parsed PublicModel list goes to view.getGuild.
     */
    private class GuildResponse extends Subscriber<JsonObject> {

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
                String Message = jsonObject.get("Message").getAsString();
                if (code == 0) {
                    JsonArray Result = jsonObject.getAsJsonArray("Result");
                    Type listType = new TypeToken<ArrayList<PublicModel>>() {
                    }.getType();
                    List<PublicModel> models = new Gson().fromJson(Result, listType);
                    view.getGuild(models);
                } else {
                    view.onError(Message);
                }
            } catch (Exception e) {
                e.printStackTrace();
                view.onError(e.getMessage());
            }
        }
    }

    /**
     * Parses "Result" as ProvinceModel objects and passes them to view.getProvinceList.
     */
    private class ProvinceResponse extends Subscriber<JsonObject> {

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
                String Message = jsonObject.get("Message").getAsString();
                if (code == 0) {
                    JsonArray Result = jsonObject.getAsJsonArray("Result");
                    Type listType = new TypeToken<ArrayList<ProvinceModel>>() {
                    }.getType();
                    List<ProvinceModel> models = new Gson().fromJson(Result, listType);
                    view.getProvinceList(models);
                } else {
                    view.onError(Message);
                }
            } catch (Exception e) {
                e.printStackTrace();
                view.onError(e.getMessage());
            }
        }
    }

    /**
     * Parses "Result" as CityModel objects and passes them to view.getCityList.
     */
    private class CityResponse extends Subscriber<JsonObject> {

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
                String Message = jsonObject.get("Message").getAsString();
                if (code == 0) {
                    JsonArray Result = jsonObject.getAsJsonArray("Result");
                    Type listType = new TypeToken<ArrayList<CityModel>>() {
                    }.getType();
                    List<CityModel> models = new Gson().fromJson(Result, listType);
                    view.getCityList(models);
                } else {
                    view.onError(Message);
                }
            } catch (Exception e) {
                e.printStackTrace();
                view.onError(e.getMessage());
            }
        }
    }

    /**
     * Parses "Result" as PublicModel objects and passes them to view.getPreCode.
     */
    private class PreCodeResponse extends Subscriber<JsonObject> {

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
                String Message = jsonObject.get("Message").getAsString();
                if (code == 0) {
                    JsonArray Result = jsonObject.getAsJsonArray("Result");
                    Type listType = new TypeToken<ArrayList<PublicModel>>() {
                    }.getType();
                    List<PublicModel> models = new Gson().fromJson(Result, listType);
                    view.getPreCode(models);
                } else {
                    view.onError(Message);
                }
            } catch (Exception e) {
                e.printStackTrace();
                view.onError(e.getMessage());
            }
        }
    }

    /**
     * One class serves both postal code endpoints; the flag set at construction decides which view
     * method gets the list, while parsing is the same for both.
     */
    private class PostalCodeRootsResponse extends Subscriber<JsonObject> {

        // true when the response holds sub roots instead of roots
        private boolean isSub;
        PostalCodeRootsResponse(boolean isSub) {
            this.isSub = isSub;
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
                String Message = jsonObject.get("Message").getAsString();
                if (code == 0) {
                    JsonArray Result = jsonObject.getAsJsonArray("Result");
                    Type listType = new TypeToken<ArrayList<PublicModel>>() {
                    }.getType();
                    List<PublicModel> models = new Gson().fromJson(Result, listType);
                    if (isSub){
                        view.getPostalCodeSubRoots(models);
                    } else {
                        view.getPostalCodeRoots(models);
                    }
                } else {
                    view.onError(Message);
                }
            } catch (Exception e) {
                e.printStackTrace();
                view.onError(e.getMessage());
            }
        }
    }

    /**
     * First step of submission: on success "Result" is read as a single string bulk id, not an
     * array, and the confirm request starts at once from onNext on the main thread. A nonzero code
     * stops the flow, and no confirm is sent.
     */
    private class BulkSmsResponse extends Subscriber<JsonObject> {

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
                String Message = jsonObject.get("Message").getAsString();
                if (code == 0) {
                    // A non-string or missing Result throws here, so confirmBulk is never called
                    // and the error reaches the view.
                    String bulkId = jsonObject.get("Result").getAsString();
                    confirmBulk(bulkId);
                } else {
                    view.onError(Message);
                }
            } catch (Exception e) {
                e.printStackTrace();
                view.onError(e.getMessage());
            }
        }
    }

    /**
     * Second step of submission, called only from BulkSmsResponse.onNext. It has no try of its
     * own, so an exception here, including from the user lookup, propagates to that onNext's catch
     * and reaches view.onError.
     */
    private void confirmBulk(String bulkId) {
        User currentUser = appDatabase.userDao().findCurrentUser();
        final String AUTH = "Basic " + Base64.encodeToString((currentUser.getUserName() + ":"
                + currentUser.getPassword()).getBytes(), Base64.NO_WRAP).trim();
        JsonObject params = new JsonObject();
        params.addProperty("bulkId", bulkId);
        // Replaces the bulk request's subscription with the confirm request's.
        subscription = apiService.confirmBulk(ACCESS_HASH, AUTH, params)
                .
                        subscribeOn(Schedulers.io())
                .
                        observeOn(AndroidSchedulers.mainThread())
                .
                        subscribe(new ConfirmBulkResponse());
    }

    /**
     * The only path to view.onSuccess: a zero Code passes the server's Message to the view, and
     * any other code sends that same Message to onError.
     */
    private class ConfirmBulkResponse extends Subscriber<JsonObject> {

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
                String Message = jsonObject.get("Message").getAsString();
                if (code == 0) {
                    view.onSuccess(Message);
                } else {
                    view.onError(Message);
                }
            } catch (Exception e) {
                e.printStackTrace();
                view.onError(e.getMessage());
            }

        }
    }

    /**
     * Maps a transport failure to a view callback. IOException means no network. HTTP 401 deletes
     * the stored user and sends the view to login. Any other HTTP code shows the status message.
     * Throwables of any other kind show their own message.
     */
    private void handleThrowable(Throwable e) {
        // IOException is checked first, so network failures call onNetworkError and never reach
        // the HTTP branch.
        if (e instanceof IOException) {
            view.onNetworkError();
        } else if (e instanceof HttpException) {
            HttpException error = (HttpException) e;
            int errorCode = error.code();
            if (errorCode == 401) {
                // The stored user is removed before the view navigates, so the later AUTH builders
                // no longer read the old credentials.
                appDatabase.userDao().removeUser();
                view.navToLogin();
            } else {
                // message() is the HTTP status reason phrase, not the server's JSON "Message"
                // field.
                view.onError(error.message());
            }
        } else {
            view.onError(e.getMessage());
        }
    }
}

/*
 * Declares the HTTP contract that Retrofit turns into a working client. Each method maps to one
 * POST on a relative path taken from Constant and returns an rx Observable of the raw reply as a
 * Gson JsonObject. Every call carries an AccessHash header, most also take an Authorization
 * header, and calls that send data pass a JsonObject body built by the caller, so the field names
 * the server reads are decided at each call site. The two upload methods send a multipart part
 * instead. ApiUtil.getApiService supplies the implementation, and with Retrofit's RxJava adapter
 * no request goes out until the returned Observable is subscribed.
 */
package com.vallafen.model.service;

import com.google.gson.JsonObject;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Annotation values must be compile-time constants, which is why every path comes from a static
 * final String in Constant; editing one of those strings changes the endpoint for every method
 * that names it.
 */
public interface ApiService {

    /**
     * Takes no Authorization parameter, as do resetPassword, the message bank, pre-code, city,
     * province, job, asnaf and postal code calls; the JsonObject body is sent as the caller built
     * it.
     */
    @POST(Constant.REGISTER)
    Observable<JsonObject> register(@Header("AccessHash") String accessHash,
                                    @Body JsonObject phoneNumber);

    @POST(Constant.GET_CREDIT)
    Observable<JsonObject> getCredit(@Header("AccessHash") String accessHash,
                                     @Header("Authorization") String authorization);

    @POST(Constant.USER_PROFILE)
    Observable<JsonObject> userProfile(@Header("AccessHash") String accessHash,
                                       @Header("Authorization") String authorization);

    @POST(Constant.USER_COMPLEX_PROFILE)
    Observable<JsonObject> userComplexProfile(@Header("AccessHash") String accessHash,
                                              @Header("Authorization") String authorization);

    @POST(Constant.VALIDATE_USER)
    Observable<JsonObject> validateUser(@Header("AccessHash") String accessHash,
                                        @Header("Authorization") String authorization);


    @POST(Constant.RESET_PASSWORD)
    Observable<JsonObject> resetPassword(@Header("AccessHash") String accessHash,
                                         @Body JsonObject phoneNumber);


    @POST(Constant.UNTITLED_CONTACT_NUMBER)
    Observable<JsonObject> getUntitledContactNumbers(@Header("AccessHash") String accessHash,
                                                     @Header("Authorization") String authorization,
                                                     @Body JsonObject untitledNumber);


    @POST(Constant.UNTITLED_CONTACT_GROUP)
    Observable<JsonObject> getUntitledContactGroupList(@Header("AccessHash") String accessHash,
                                                       @Header("Authorization") String authorization);


    @POST(Constant.USER_PHONE_NUMBERS)
    Observable<JsonObject> getUserPhoneNumbers(@Header("AccessHash") String accessHash,
                                               @Header("Authorization") String authorization,
                                               @Body JsonObject untitledContact);

    @POST(Constant.ADD_BULK_SMS_REQUEST)
    Observable<JsonObject> addBulkSmsRequest(@Header("AccessHash") String accessHash,
                                             @Header("Authorization") String authorization,
                                             @Body JsonObject massiveMessage);

    /**
     * Sends nothing but the AccessHash header: it takes no Authorization and no body.
     */
    @POST(Constant.MESSAGE_BANK_GROUP)
    Observable<JsonObject> getBankMessageGroupList(@Header("AccessHash") String accessHash);

    @POST(Constant.MESSAGE_BANK_SUB_GROUP)
    Observable<JsonObject> getBankMessageSubGroupList(@Header("AccessHash") String accessHash,
                                                      @Body JsonObject bankMessageSubGroup);

    @POST(Constant.MESSAGE_BANK_MESSAGE)
    Observable<JsonObject> getBankMessageList(@Header("AccessHash") String accessHash,
                                              @Body JsonObject bankMessageList);


    @POST(Constant.SEND_MESSAGE)
    Observable<JsonObject> sendMessage(@Header("AccessHash") String accessHash,
                                       @Header("Authorization") String authorization,
                                       @Body JsonObject sendMessage);


    /**
     * The reply arrives as an untyped JsonObject, so any mapping onto a model class happens where
     * the Observable is consumed.
     */
    @POST(Constant.RECEIVE_MESSAGE)
    Observable<JsonObject> getReceiveMessage(@Header("AccessHash") String accessHash,
                                             @Header("Authorization") String authorization,
                                             @Body JsonObject receiveMessage);

    @POST(Constant.PRE_CODE_LIST)
    Observable<JsonObject> getPreCodeList(@Header("AccessHash") String accessHash,
                                          @Body JsonObject preCodeList);


    @POST(Constant.NOTIFICATION_LIST)
    Observable<JsonObject> getNotificationList(@Header("AccessHash") String accessHash,
                                               @Header("Authorization") String authorization);

    @POST(Constant.CITY_LIST)
    Observable<JsonObject> getCity(@Header("AccessHash") String accessHash,
                                   @Body JsonObject province);


    @POST(Constant.SECTION_LIST)
    Observable<JsonObject> getSectionList(@Header("AccessHash") String accessHash,
                                          @Header("Authorization") String authorization);

    @POST(Constant.COMPLETE_PROFILE)
    Observable<JsonObject> completeProfile(@Header("AccessHash") String accessHash,
                                           @Header("Authorization") String authorization,
                                           @Body JsonObject profile);

    /**
     * Posts to Constant.GET_ASNAF, the same path getAsnaf uses, so both methods hit one endpoint.
     * Constant.GET_JOB holds that same string.
     */
    @POST(Constant.GET_ASNAF)
    Observable<JsonObject> getJob(@Header("AccessHash") String accessHash,
                                  @Body JsonObject profile);


    @POST(Constant.PROVINCE_LIST)
    Observable<JsonObject> getProvince(@Header("AccessHash") String accessHash,
                                       @Body JsonObject province);


    @POST(Constant.GET_ASNAF)
    Observable<JsonObject> getAsnaf(@Header("AccessHash") String accessHash,
                                    @Body JsonObject asnaf);

    @POST(Constant.TICKET_TYPE)
    Observable<JsonObject> getTicketTypeList(@Header("AccessHash") String accessHash,
                                             @Header("Authorization") String authorization);


    @POST(Constant.SEND_TICKET)
    Observable<JsonObject> sendTicket(@Header("AccessHash") String accessHash,
                                      @Header("Authorization") String authorization,
                                      @Body JsonObject sendTicket);

    @POST(Constant.CHARGE_PROFILE)
    Observable<JsonObject> chargeAccount(@Header("AccessHash") String accessHash,
                                         @Header("Authorization") String authorization,
                                         @Body JsonObject charge);

    @POST(Constant.CHANGE_PASSWORD)
    Observable<JsonObject> changePassword(@Header("AccessHash") String accessHash,
                                          @Header("Authorization") String authorization,
                                          @Body JsonObject changePassword);

    @POST(Constant.TICKET_LIST)
    Observable<JsonObject> getTicketList(@Header("AccessHash") String accessHash,
                                         @Header("Authorization") String authorization);


    @POST(Constant.TICKET_DETAIL)
    Observable<JsonObject> ticketDetail(@Header("AccessHash") String accessHash,
                                        @Header("Authorization") String authorization,
                                        @Body JsonObject ticketDetail);


    @POST(Constant.RESPONSE_TO_TICKET)
    Observable<JsonObject> responseToTicket(@Header("AccessHash") String accessHash,
                                            @Header("Authorization") String authorization,
                                            @Body JsonObject responseToTicket);


    @Multipart
    @Headers({"Accept: application/json"})
    @POST(Constant.UPLOAD_DOCUMENTS)
    Observable<JsonObject> uploadDocument(@Header("AccessHash") String accessHash,
                                          @Header("Authorization") String authorization,
                                          @Part MultipartBody.Part file);


    /**
     * Same multipart shape as uploadDocument, with the ticket id added to the URL; for example, a
     * ticketId of 42 makes the request go to the SEND_TICKET_ATTACHMENT path followed by ?ID=42.
     */
    @Multipart
    @Headers({"Accept: application/json"})
    @POST(Constant.SEND_TICKET_ATTACHMENT)
    Observable<JsonObject> uploadAttachment(@Header("AccessHash") String accessHash,
                                            @Header("Authorization") String authorization,
                                            @Query("ID") long ticketId,
                                            @Part MultipartBody.Part file);

    @POST(Constant.CHECK_UPLOAD_DOCUMENT_STATE)
    Observable<JsonObject> checkUploadDocumentState(@Header("AccessHash") String accessHash,
                                                    @Header("Authorization") String authorization);


    @POST(Constant.CONFIRM_BULK)
    Observable<JsonObject> confirmBulk(@Header("AccessHash") String accessHash,
                                       @Header("Authorization") String authorization,
                                       @Body JsonObject confirmBulk);

    /**
     * The postal code root and sub-root calls also run without an Authorization header, each with
     * a caller-built body.
     */
    @POST(Constant.GET_POSTAL_CODE_SUB_ROOTS)
    Observable<JsonObject> getPostalCodeSubRoots(@Header("AccessHash") String accessHash,
                                                 @Body JsonObject postalCodeSubRoot);


    @POST(Constant.GET_POSTAL_CODE_ROOTS)
    Observable<JsonObject> getPostalCodeRoots(@Header("AccessHash") String accessHash,
                                              @Body JsonObject postalCodeRoot);
}

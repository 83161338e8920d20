/*
 * Holds the base URL and the relative endpoint paths that ApiService's @POST annotations read,
 * plus an enum of HTTP error statuses. The paths are compile-time string constants, which
 * annotations require, and each one is resolved against BASE_URL_1, the URL that ApiUtil passes to
 * RetrofitClient.
 */
package com.vallafen.model.service;

public class Constant {
    //region URl
    public static final String BASE_URL_1 = "https://sms-gateway.example/api/mainAPI/";
    //endregion

    //region Web Service

    public static final String REGISTER = "Register";
    /**
     * Each value is a case-sensitive path segment. Renaming a constant only affects code that
     * refers to it by name, but editing its text changes the URL that every matching ApiService
     * method posts to.
     */
    public static final String GET_CREDIT = "GetCredit";
    public static final String USER_PROFILE = "UserProfile";
    public static final String USER_COMPLEX_PROFILE = "UserComplexProfile";
    public static final String VALIDATE_USER = "ValidateUser";
    public static final String RESET_PASSWORD = "ResetPassword";
    public static final String UNTITLED_CONTACT_NUMBER = "UntitledContactNumbers";
    public static final String UNTITLED_CONTACT_GROUP = "UntitledContactGroup";
    public static final String USER_PHONE_NUMBERS = "UserPhoneNumbers";
    public static final String CITY_LIST = "CityList";
    public static final String PROVINCE_LIST = "ProvinceList";
    public static final String ADD_BULK_SMS_REQUEST = "AddBulkSMSRequest";
    public static final String MESSAGE_BANK_GROUP = "MessageBankGroup";
    public static final String MESSAGE_BANK_SUB_GROUP = "MessageBankSubGroup";
    public static final String MESSAGE_BANK_MESSAGE = "MessageBankMessages";
    public static final String SEND_MESSAGE = "SendMessage";
    public static final String RECEIVE_MESSAGE = "ReceiveMessages";
    /**
     * Starts lower-case, as CHARGE_PROFILE does, and the path is sent exactly as written.
     */
    public static final String PRE_CODE_LIST = "preCodeList";
    public static final String NOTIFICATION_LIST = "NotificationList";
    public static final String SECTION_LIST = "SectionList";
    public static final String COMPLETE_PROFILE = "CompleteProfile";
    /**
     * GET_ASNAF and GET_JOB hold the same path, and so do CHARGE_PROFILE and DO_PROFILE_CHARGE.
     */
    public static final String GET_ASNAF = "GetAsnaf";
    public static final String GET_JOB = "GetAsnaf";
    public static final String TICKET_TYPE = "TicketType";
    public static final String SEND_TICKET = "AddTicket";
    public static final String CHARGE_PROFILE = "doProfileCharge";
    public static final String CHANGE_PASSWORD = "ChangePassword";
    public static final String TICKET_LIST = "TicketsList";
    public static final String TICKET_DETAIL = "TickettDetail";
    public static final String RESPONSE_TO_TICKET = "ResponseToTicket";
    public static final String UPLOAD_DOCUMENTS = "UploadDocumets";
    public static final String SEND_TICKET_ATTACHMENT = "SendTicketAtachment";
    public static final String SHOW_WHITE_LIST = "ShowWhiteList";
    public static final String CHECK_UPLOAD_DOCUMENT_STATE = "UploadDocumentState";
    public static final String CONFIRM_BULK = "ConfirmBulk";
    public static final String DO_PROFILE_CHARGE = "doProfileCharge";
    public static final String GET_POSTAL_CODE_SUB_ROOTS = "GetPostalCodeSubRoots";
    public static final String GET_POSTAL_CODE_ROOTS = "GetPostalCodeRoots";
    //endregion

    //region Enum
    public enum ERROR_CODE {

        /**
         * Each constant stores the HTTP status its name ends with, so API_ERROR_401.getValue()
         * returns 401. There is no reverse lookup from a number to a constant, so matching a
         * response code means comparing it with getValue() or looping over values().
         */
        API_ERROR_400(400),
        API_ERROR_401(401),
        API_ERROR_402(402),
        API_ERROR_403(403),
        API_ERROR_404(404),
        API_ERROR_500(500);

        /**
         * Final and set once in the constructor, so a constant's number never changes after the
         * enum loads.
         */
        private final int value;

        ERROR_CODE(int value) {
            this.value = value;
        }

        public int getValue() {

            return value;
        }
    }
    //endregion
}

package com.vallafen.pc;

/**
 * One of the account's own numbers (UserPhoneNumbers).
 * With Gson's default naming, the capitalized field names are the JSON keys.
 */
public class PhoneNumber {
    private String PhoneNumber;
    private String Title;

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public String getTitle() {
        return Title;
    }
}

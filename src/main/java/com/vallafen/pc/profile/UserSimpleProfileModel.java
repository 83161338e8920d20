package com.vallafen.pc.profile;

/**
 * The account's name and credit (in rial), part of UserProfile.
 * With Gson's default naming, the capitalized field names are the JSON keys.
 */
public class UserSimpleProfileModel {
    private String FirstName;
    private String LastName;
    private long Credit;

    public String getFirstName() {
        return FirstName;
    }

    public String getLastName() {
        return LastName;
    }

    public long getCredit() {
        return Credit;
    }
}

package com.vallafen.pc;

/**
 * One contact group of the account (UntitledContactGroup).
 * With Gson's default naming, the capitalized field names are the JSON keys.
 */
public class ContactGroupModel {
    private String Id;
    private String Name;
    private int Count;

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public int getCount() {
        return Count;
    }
}

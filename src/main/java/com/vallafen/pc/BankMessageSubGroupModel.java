package com.vallafen.pc;

/**
 * One sub-group of a message bank group.
 * With Gson's default naming, the capitalized field names are the JSON keys.
 */
public class BankMessageSubGroupModel {
    private int Id;
    private String SubCategoryName;

    public int getId() {
        return Id;
    }

    public String getSubCategoryName() {
        return SubCategoryName;
    }
}

package com.vallafen.pc;

/**
 * One group of the message bank.
 * With Gson's default naming, the capitalized field names are the JSON keys.
 */
public class BankMessageGroupModel {
    private int Id;
    private String Name;

    public int getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }
}

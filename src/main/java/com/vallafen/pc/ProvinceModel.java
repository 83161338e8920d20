package com.vallafen.pc;

/**
 * One province of the ProvinceList result.
 * With Gson's default naming, the capitalized field names are the JSON keys.
 */
public class ProvinceModel {
    private int Id;
    private String Name;

    public int getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }
}

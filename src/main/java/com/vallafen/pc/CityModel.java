package com.vallafen.pc;

/**
 * One city of the CityList result.
 * With Gson's default naming, the capitalized field names are the JSON keys.
 */
public class CityModel {
    private int Id;
    private String Name;

    public int getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }
}

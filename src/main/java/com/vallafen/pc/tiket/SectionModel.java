package com.vallafen.pc.tiket;

/**
 * A section a ticket can be sent to.
 * With Gson's default naming, the capitalized field names are the JSON keys.
 */
public class SectionModel {
    private int Id;
    private String Name;

    public int getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }
}

package com.vallafen.pc.tiket;

/**
 * A type of ticket.
 * With Gson's default naming, the capitalized field names are the JSON keys.
 */
public class TicketTypeModel {
    private int Id;
    private String Name;

    public int getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }
}

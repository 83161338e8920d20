package com.vallafen.pc.tiket;

/**
 * One ticket of the TicketsList result.
 * With Gson's default naming, the capitalized field names are the JSON keys.
 */
public class TicketModel {
    private long Id;
    private String Topic;

    public long getId() {
        return Id;
    }

    public String getTopic() {
        return Topic;
    }
}

package com.vallafen.pc;

/**
 * A choice of when to send.
 */
public class SendTimeModel {
    private int id;
    private String title;

    public SendTimeModel(int id, String title) {
        this.id = id;
        this.title = title;
    }
}

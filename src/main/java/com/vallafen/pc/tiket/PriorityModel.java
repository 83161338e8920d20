/*
 * Holds a ticket priority's id and title, both fixed at construction because there are no setters.
 */
package com.vallafen.pc.tiket;

/**
 * A ticket priority.
 */
public class PriorityModel {
    private int id;
    private String title;

    public PriorityModel(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}

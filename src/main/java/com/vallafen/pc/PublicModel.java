package com.vallafen.pc;

/**
 * One item of the pre-code, guild, job and postal-code lists: an id, a name and the number of
 * people it reaches. The field names are the JSON keys.
 */
public class PublicModel {
    private int _id;
    private String _name;
    private int _count;

    public int get_id() {
        return _id;
    }

    public String get_name() {
        return _name;
    }

    public int get_count() {
        return _count;
    }
}

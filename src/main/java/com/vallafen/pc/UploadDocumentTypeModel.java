package com.vallafen.pc;

/**
 * A document the user can upload; the code is the part name the server files it under.
 */
public class UploadDocumentTypeModel {
    private int id;
    private String title;
    private String code;

    public UploadDocumentTypeModel(int id, String title, String code) {
        this.id = id;
        this.title = title;
        this.code = code;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCode() {
        return code;
    }
}

/*
 * Holds one menu entry: an id and a title. With the five-argument constructor it also holds a
 * DRAWER_MENU code, a drawable name and an extra string.
 */
package com.vallafen.pc;

/**
 * One item of a menu; image is the name of a drawable.
 */
public class MenuModel {
    private int id;
    private String title;
    private Constant.DRAWER_MENU code;
    private String image;
    private String extra;

    /**
     * Leaves code, image and extra null, so getCode and getImage return null for entries built
     * this way.
     */
    public MenuModel(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public MenuModel(int id, String title, Constant.DRAWER_MENU code, String image, String extra) {
        this.id = id;
        this.title = title;
        this.code = code;
        this.image = image;
        this.extra = extra;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public Constant.DRAWER_MENU getCode() {
        return code;
    }

    public String getImage() {
        return image;
    }
}

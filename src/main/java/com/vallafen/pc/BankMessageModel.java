/*
 * Mutable holder with getters and setters for an entry's id, body text, sub-category id, send
 * count and date. Unset fields read as 0 or null.
 */
package com.vallafen.pc;

public class BankMessageModel {
    private int Id;
    private String Body;
    private int SubCategoryId;
    private int SendCount;
    /**
     * Kept as text, unlike the long Date in ReceiveMessageModel, so no date format is imposed
     * here.
     */
    private String Date;


    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getBody() {
        return Body;
    }

    public void setBody(String body) {
        Body = body;
    }

    public int getSubCategoryId() {
        return SubCategoryId;
    }

    public void setSubCategoryId(int subCategoryId) {
        SubCategoryId = subCategoryId;
    }

    public int getSendCount() {
        return SendCount;
    }

    public void setSendCount(int sendCount) {
        SendCount = sendCount;
    }


    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

}

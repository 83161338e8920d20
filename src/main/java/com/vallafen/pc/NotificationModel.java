package com.vallafen.pc;

/**
 * One notice of the NotificationList result.
 * With Gson's default naming, the capitalized field names are the JSON keys.
 */
public class NotificationModel {
    private String Topic;
    private String Txt;
    private long ElanDate;

    public String getTopic() {
        return Topic;
    }

    public String getTxt() {
        return Txt;
    }

    public long getElanDate() {
        return ElanDate;
    }
}

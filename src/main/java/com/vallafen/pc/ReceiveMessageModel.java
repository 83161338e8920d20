/*
 * Holds one received message, with its body text, a mobile number and a date as a long. Unset
 * fields read as null or 0.
 */
package com.vallafen.pc;

public class ReceiveMessageModel {

    private String MsgBody;
    private  String Mobile;
    private long Date;


    public String getMsgBody() {
        return MsgBody;
    }

    public void setMsgBody(String msgBody) {
        MsgBody = msgBody;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public long getDate() {
        return Date;
    }

    public void setDate(long date) {
        Date = date;
    }
}

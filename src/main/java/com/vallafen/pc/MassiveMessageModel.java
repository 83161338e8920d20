/*
 * Holds the settings of one message job: a phone number, the text, a message count, start and end
 * times as longs, a bank id, a language flag and the sender mode. It implements Serializable, so
 * the whole object can travel as one value, and every field is a String, a primitive or an enum,
 * all of which serialize.
 */
package com.vallafen.pc;

import java.io.Serializable;

public class MassiveMessageModel implements Serializable {

    private String phoneNumber;
    private String textMessage;
    private int messageCount;
    private long startDatetime;
    private long endDataTime;
    private  String bankId;
    private boolean isPersian;

    /**
     * Enums serialize by constant name, so reordering SENDER_MASSIVE keeps stored instances
     * readable, while renaming a constant breaks them.
     */
    private Constant.SENDER_MASSIVE massiveSender;


    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getTextMessage() {
        return textMessage;
    }

    public void setTextMessage(String textMessage) {
        this.textMessage = textMessage;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

    public long getStartDatetime() {
        return startDatetime;
    }

    public void setStartDatetime(long startDatetime) {
        this.startDatetime = startDatetime;
    }

    public long getEndDataTime() {
        return endDataTime;
    }

    public void setEndDataTime(long endDataTime) {
        this.endDataTime = endDataTime;
    }

    /**
     * Exposes the field isPersian as the property persian: the getter keeps the is prefix and the
     * setter drops it.
     */
    public boolean isPersian() {
        return isPersian;
    }

    public void setPersian(boolean persian) {
        isPersian = persian;
    }

    public Constant.SENDER_MASSIVE getMassiveSender() {
        return massiveSender;
    }

    public void setMassiveSender(Constant.SENDER_MASSIVE massiveSender) {
        this.massiveSender = massiveSender;
    }
}

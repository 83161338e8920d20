/*
 * Mutable holder for nine ticket-detail values, exposed only through getters and setters with no
 * validation or derived state.
 */
package com.vallafen.pc.tiket;

public class TicketDetailModel {

    /**
     * Field names start with a capital letter, so each setter can write the field directly. In
     * setId, for example, the parameter id does not shadow the field Id.
     */
    private long Id;

    private long TicketId;

    private int Sequence;

    private String Context;

    /**
     * This flag and AppendixAddress are set independently; nothing here keeps them consistent.
     */
    private boolean Appendix;

    private String AppendixAddress;

    /**
     * Stored as a raw long; no date type or conversion is applied.
     */
    private long Date;

    private String UserSignature;

    private String AnswerableUser;

    public long getId() {
        return Id;
    }

    public void setId(long id) {
        Id = id;
    }

    public long getTicketId() {
        return TicketId;
    }

    public void setTicketId(long ticketId) {
        TicketId = ticketId;
    }

    public int getSequence() {
        return Sequence;
    }

    public void setSequence(int sequence) {
        Sequence = sequence;
    }

    public String getContext() {
        return Context;
    }

    public void setContext(String context) {
        Context = context;
    }

    public boolean isAppendix() {
        return Appendix;
    }

    public void setAppendix(boolean appendix) {
        Appendix = appendix;
    }

    public String getAppendixAddress() {
        return AppendixAddress;
    }

    public void setAppendixAddress(String appendixAddress) {
        AppendixAddress = appendixAddress;
    }

    public long getDate() {
        return Date;
    }

    public void setDate(long date) {
        Date = date;
    }

    public String getUserSignature() {
        return UserSignature;
    }

    public void setUserSignature(String userSignature) {
        UserSignature = userSignature;
    }

    public String getAnswerableUser() {
        return AnswerableUser;
    }

    public void setAnswerableUser(String answerableUser) {
        AnswerableUser = answerableUser;
    }
}

/*
 * Groups the parts of a user profile: a simple profile, message prices, a list of notifications
 * and two flags. Each accessor only stores or returns a reference with no checks, so the object
 * fields stay null and the booleans false until set.
 */
package com.vallafen.pc.profile;

import java.util.List;

public class UserProfile {


    private UserSimpleProfileModel userSimpleProfile;

    public UserSimpleProfileModel getUserSimpleProfile() {
        return userSimpleProfile;
    }

    public void setUserSimpleProfile(UserSimpleProfileModel userSimpleProfile) {
        this.userSimpleProfile = userSimpleProfile;
    }

    private MessagePriceModel messagePrice;

    public MessagePriceModel getMessagePrice() {
        return messagePrice;
    }

    public void setMessagePrice(MessagePriceModel messagePrice) {
        this.messagePrice = messagePrice;
    }


    /**
     * The list is kept as given, so later changes the caller makes to it show through the getter.
     */
    private List<ImportantNotificationModel> importantNotificatuion;

    public List<ImportantNotificationModel> getImportantNotificatuion() {
        return importantNotificatuion;
    }

    public void setImportantNotificatuion(List<ImportantNotificationModel> importantNotificatuion) {
        this.importantNotificatuion = importantNotificatuion;
    }

    public boolean isSendDocument() {
        return sendDocument;
    }

    public void setSendDocument(boolean sendDocument) {
        this.sendDocument = sendDocument;
    }

    /**
     * This field is declared after its accessors; Java fields are visible throughout the class, so
     * the order has no effect.
     */
    private boolean sendDocument;

    public boolean isHasNumber() {
        return hasNumber;
    }

    public void setHasNumber(boolean hasNumber) {
        this.hasNumber = hasNumber;
    }

    private boolean hasNumber;

}

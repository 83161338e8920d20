/*
 * Pairs a presenter that requests the notification list with a view that receives the parsed list,
 * errors, network failures or a redirect to login.
 */
package com.vallafen.presenter.notification;

import com.vallafen.pc.NotificationModel;

import java.util.List;

public interface NotificationContract {
    interface NotificationView {

        void onNetworkError();

        void onError(String msg);

        void navToLogin();

        void getReceiveMessageList(List<NotificationModel> notificationModelList);
    }

    interface NotificationPresenter {

        void getNotificationList();
    }
}

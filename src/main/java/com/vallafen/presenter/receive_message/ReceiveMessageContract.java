package com.vallafen.presenter.receive_message;

import com.vallafen.pc.PhoneNumber;
import com.vallafen.pc.ReceiveMessageResponse;

import java.util.List;

/**
 * View callbacks and presenter requests for the received-messages screen.
 */
public interface ReceiveMessageContract {
    interface ReceiveMessageView {
        void getUserNumberList(List<PhoneNumber> list);

        void getReceiveMessageList(ReceiveMessageResponse response);

        void navToLogin();

        void onNetworkError();

        void onError(String error);
    }

    interface ReceiveMessagePresenter {
        /**
         * fromDate and toDate are in milliseconds; the presenter converts them to seconds before
         * sending.
         */
        void getReceiveMessageList(String phoneNumber,long fromDate,long toDate,int page);
        void getUserNumberList();

        /** Drops the request in flight, so no reply reaches a changed or closed screen. */
        void unsubscribe();
    }
}

/*
 * Declares a presenter that supplies send-time options, fetches the user's phone numbers and sends
 * a message, and the view that gets the numbers, results, errors and a return to login.
 */
package com.vallafen.presenter.send_time;

import com.vallafen.pc.PhoneNumber;
import com.vallafen.pc.SendTimeModel;

import java.util.List;

public interface SendTimeContract {

    interface SendTimePresenter {
        List<SendTimeModel> sendTimeModelList();

        void getPhoneNumbers();

        void sendMessage(String message, String phoneNumber, String[] mobileNumbers, long millis, int exactTime);

    }

    interface SendTimeView {
        void getPhoneNumbers(List<PhoneNumber> phoneNumbers);

        void onSuccess(String message);

        void navToLogin();

        void onError(String message);

        void onNetworkError();

    }
}

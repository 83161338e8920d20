/*
 * Groups view and presenter contracts for three ways of sending a message. Each view gets the same
 * success, error and network-error callbacks, and of the presenters only
 * SendMessageWithTimePresenter declares a method.
 */
package com.vallafen.presenter.send_message;

public interface SendMessageContract {
    interface SendMessageFastPresenter {


    }

    interface SendMessageFastView {

        void onSuccess();

        void onError(String message);

        void onNetworkError();

    }

    interface SendMessageWithTimePresenter {

        void sendMessageWithTime();

    }

    interface SendMessageWithTimeView {

        void onSuccess();

        void onError(String message);

        void onNetworkError();

    }

    interface SendMessageMassivePresenter {


    }

    interface SendMessageMassiveView {

        void onSuccess();

        void onError(String message);

        void onNetworkError();

    }
}

/*
 * Declares the callbacks a ticket-detail screen receives and the three requests its presenter
 * accepts: loading a ticket's detail entries, posting a reply, and uploading a file to a ticket.
 */
package com.vallafen.presenter.ticket.ticket_detail;

import com.vallafen.pc.tiket.TicketDetailModel;

import java.io.File;
import java.util.List;

public interface TicketDetailContract {
    interface TicketDetailView {
        void onError(String message);

        void onNetworkError();

        void navToLogin();

        void getTicketDetailList(List<TicketDetailModel> ticketDetailModelList);

        void onSuccess(String message);

        /**
         * Used instead of onSuccess when a reply was sent with the attachment flag set; receives
         * the numeric Result.
         */
        void onSuccessSend(int messageNumber);
    }

    interface TicketDetailPresenter {
        void getTicketDetail(long id);

        void responseToTicket(long id , String text , boolean attachment);

        void uploadAttachment(long ticketId , File file);
    }
}

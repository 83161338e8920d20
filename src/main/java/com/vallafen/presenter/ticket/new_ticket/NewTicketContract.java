/*
 * Declares the new-ticket presenter, which loads section, ticket-type and priority lists, sends a
 * ticket and uploads its attachment. It also declares the view that gets those lists, a sent
 * ticket's id when a file is to follow, plain success messages, errors, network errors and a
 * return to login.
 */
package com.vallafen.presenter.ticket.new_ticket;

import com.vallafen.pc.tiket.PriorityModel;
import com.vallafen.pc.tiket.SectionModel;
import com.vallafen.pc.tiket.TicketTypeModel;

import java.io.File;
import java.util.List;

public interface NewTicketContract {
    interface NewTicketPresenter {
        void getSectionList();

        void getTicketTypeList();

        void getPriorityList();

        void sendTicket(String topic, String message, int ticketType, int sectionId, int priorityId, boolean ticketWithImage);

        void uploadAttachment(long ticketId, File attachment);

    }

    interface NewTicketView {

        void onSuccess(String message);

        void onSuccessSend(long ticketId);

        void navToLogin();

        void onError(String message);

        void onNetworkError();

        void getSectionList(List<SectionModel> sectionModelList);

        void getTicketTypeList(List<TicketTypeModel> ticketTypeModel);

        void getPriorityList(List<PriorityModel> priorityModel);

    }
}

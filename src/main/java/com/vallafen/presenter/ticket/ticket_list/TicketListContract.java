/*
 * Declares the callbacks a ticket-list screen receives and the single request its presenter makes
 * to fetch the ticket list.
 */
package com.vallafen.presenter.ticket.ticket_list;

import com.vallafen.pc.tiket.TicketModel;

import java.util.List;

public interface TicketListContract {
    interface TicketListView {
        void onError(String message);

        void onNetworkError();

        void navToLogin();

        void getTicketList(List<TicketModel> ticketModelList);
    }

    interface TicketListPresenter {
        void getTicketList();

    }
}

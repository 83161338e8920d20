/*
 * Shows the account's tickets by topic and opens the detail screen for a tapped one. onCreate
 * wires the row click and builds the presenter. onResume asks that presenter for the list. The
 * presenter answers through the view methods: getTicketList fills the list, the error methods show
 * toasts, and navToLogin swaps this screen for the login screen.
 */
package com.vallafen.tms.activity.ticket;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.vallafen.pc.Constant;
import com.vallafen.pc.tiket.TicketModel;
import com.vallafen.presenter.ticket.ticket_list.TicketListContract;
import com.vallafen.presenter.ticket.ticket_list.TicketListPresenterImpl;
import com.vallafen.tms.R;
import com.vallafen.tms.activity.LoginActivity;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

/**
 * The account's tickets; a tap opens one.
 */
public class TicketListActivity extends AppCompatActivity implements TicketListContract.TicketListView {

    private ListView lstTickets;
    private List<TicketModel> tickets = new ArrayList<>();
    private TicketListContract.TicketListPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_list);
        // Stored before the presenter is built in this method.
        Constant.APP_CONTEXT = getApplicationContext();
        lstTickets = findViewById(R.id.lstTickets);
        lstTickets.setOnItemClickListener((adapterView, view, position, id) -> {
            Intent intent = new Intent(this, TicketDetailActivity.class);
            // A row's position indexes tickets directly, because getTicketList builds the
            // adapter's rows from that same list in the same order. The detail screen receives the
            // ticket's id under the key "id".
            intent.putExtra("id", tickets.get(position).getId());
            startActivity(intent);
        });
        presenter = new TicketListPresenterImpl(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate fetches the list again each time the screen returns
        // to the front, such as after a detail screen closes.
        presenter.getTicketList();
    }

    @Override
    public void onError(String message) {
        Toasty.error(this, message, Toast.LENGTH_LONG, false).show();
    }

    @Override
    public void onNetworkError() {
        Toasty.warning(this, getString(R.string.network_error), Toast.LENGTH_LONG, false).show();
    }

    @Override
    public void navToLogin() {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    public void getTicketList(List<TicketModel> ticketModelList) {
        tickets = ticketModelList;
        List<String> topics = new ArrayList<>();
        for (TicketModel ticket : tickets) topics.add(ticket.getTopic());
        lstTickets.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, topics));
    }
}

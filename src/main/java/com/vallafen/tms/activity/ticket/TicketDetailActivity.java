/*
 * Shows the messages of one ticket, whose id comes from the intent extra "id", and sends replies
 * with an optional file. A reply goes out first, with a flag saying whether a file is attached.
 * onSuccessSend then hands the file to the presenter for upload under the ticket id. onSuccess
 * clears the text and the file and reloads the messages, so the list shows the new reply.
 */
package com.vallafen.tms.activity.ticket;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.vallafen.component.EditableTextBlock;
import com.vallafen.component.TextBlock;
import com.vallafen.pc.Constant;
import com.vallafen.pc.tiket.TicketDetailModel;
import com.vallafen.presenter.ticket.ticket_detail.TicketDetailContract;
import com.vallafen.presenter.ticket.ticket_detail.TicketDetailPresenterImpl;
import com.vallafen.tms.R;
import com.vallafen.tms.activity.LoginActivity;
import com.vallafen.tms.tools.ViewUtils;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The messages of one ticket (extra "id"), and a reply with an optional file.
 */
public class TicketDetailActivity extends AppCompatActivity implements TicketDetailContract.TicketDetailView {

    private static final int PICK_FILE = 1;

    private ListView lstMessages;
    private EditableTextBlock txtMessage;
    private TextBlock lblAttachment;
    private File attachment;
    /**
     * Read once in onCreate and used for every request this screen makes.
     */
    private long ticketId;
    private TicketDetailContract.TicketDetailPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_detail);
        Constant.APP_CONTEXT = getApplicationContext();
        // Falls back to 0 when the intent has no "id" extra.
        ticketId = getIntent().getLongExtra("id", 0);
        lstMessages = findViewById(R.id.lstMessages);
        txtMessage = findViewById(R.id.txtMessage);
        lblAttachment = findViewById(R.id.lblAttachment);
        findViewById(R.id.btnAttach).setOnClickListener(view ->
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*"), PICK_FILE));
        // The listener reads presenter only when tapped, which is after the assignment below has
        // run.
        findViewById(R.id.btnSend).setOnClickListener(view -> {
            String text = txtMessage.getText().toString();
            if (ViewUtils.checkTextIsEmpty(this, text)) return;
            // Only whether a file is attached goes with the reply; the file itself follows in
            // onSuccessSend.
            presenter.responseToTicket(ticketId, text, attachment != null);
        });
        presenter = new TicketDetailPresenterImpl(this);
        presenter.getTicketDetail(ticketId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_FILE || resultCode != RESULT_OK || data == null) return;
        try {
            // Every pick is copied under the same name, so only the latest file is kept.
            attachment = ViewUtils.copyToCache(this, data.getData(), "attachment");
            lblAttachment.setText(data.getData().getLastPathSegment());
        } catch (Exception e) {
            onError(e.getMessage());
        }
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
    public void getTicketDetailList(List<TicketDetailModel> ticketDetailModelList) {
        List<String> messages = new ArrayList<>();
        for (TicketDetailModel message : ticketDetailModelList)
            messages.add(message.getUserSignature() + ": " + message.getContext());
        lstMessages.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, messages));
    }

    @Override
    public void onSuccess(String message) {
        Toasty.success(this, message, Toast.LENGTH_LONG, false).show();
        // Clearing attachment keeps the next reply from flagging or uploading the previous file.
        txtMessage.setText("");
        attachment = null;
        lblAttachment.setText("");
        presenter.getTicketDetail(ticketId);
    }

    @Override
    public void onSuccessSend(int messageNumber) {
        // messageNumber is not used; the upload goes under the ticket id.
        presenter.uploadAttachment(ticketId, attachment);
    }
}

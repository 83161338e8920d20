/*
 * Builds a ticket from three spinners (section, type and priority), a topic, a text and an
 * optional file. onCreate asks the presenter for the three lists, and each reply replaces its list
 * and fills its spinner in the same order. Sending passes the selected ids and a flag for whether
 * a file was picked. When onSuccessSend reports the new ticket's id, the file is handed over for
 * upload under that id. onSuccess shows the message and closes the screen.
 */
package com.vallafen.tms.activity.ticket;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;

import com.vallafen.component.EditableTextBlock;
import com.vallafen.component.TextBlock;
import com.vallafen.pc.Constant;
import com.vallafen.pc.tiket.PriorityModel;
import com.vallafen.pc.tiket.SectionModel;
import com.vallafen.pc.tiket.TicketTypeModel;
import com.vallafen.presenter.ticket.new_ticket.NewTicketContract;
import com.vallafen.presenter.ticket.new_ticket.NewTicketPresenterImpl;
import com.vallafen.tms.R;
import com.vallafen.tms.activity.LoginActivity;
import com.vallafen.tms.tools.ViewUtils;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A new ticket: section, type and priority, topic and text, and an optional file.
 */
public class NewTicketActivity extends AppCompatActivity implements NewTicketContract.NewTicketView {

    /**
     * Request code for the file chooser; results with any other code are ignored.
     */
    private static final int PICK_FILE = 1;

    private AppCompatSpinner ddlSection, ddlType, ddlPriority;
    private EditableTextBlock txtTopic, txtMessage;
    private TextBlock lblAttachment;
    /**
     * These start empty, so send can stop before the lists have arrived.
     */
    private List<SectionModel> sections = new ArrayList<>();
    private List<TicketTypeModel> types = new ArrayList<>();
    private List<PriorityModel> priorities = new ArrayList<>();
    /**
     * The cached copy of the picked file; it is null until a pick succeeds, and whether it is set
     * goes with the ticket as a flag.
     */
    private File attachment;
    private NewTicketContract.NewTicketPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_ticket);
        Constant.APP_CONTEXT = getApplicationContext();
        ddlSection = findViewById(R.id.ddlSection);
        ddlType = findViewById(R.id.ddlType);
        ddlPriority = findViewById(R.id.ddlPriority);
        txtTopic = findViewById(R.id.txtTopic);
        txtMessage = findViewById(R.id.txtMessage);
        lblAttachment = findViewById(R.id.lblAttachment);
        findViewById(R.id.btnAttach).setOnClickListener(view ->
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*"), PICK_FILE));
        findViewById(R.id.btnSend).setOnClickListener(view -> send());
        presenter = new NewTicketPresenterImpl(this);
        // Each reply fills only its own spinner, so the order in which the three lists arrive
        // makes no difference.
        presenter.getSectionList();
        presenter.getTicketTypeList();
        presenter.getPriorityList();
    }

    private void send() {
        String topic = txtTopic.getText().toString();
        String text = txtMessage.getText().toString();
        // Stops when checkTextIsEmpty reports the topic or the text as empty.
        if (ViewUtils.checkTextIsEmpty(this, topic) || ViewUtils.checkTextIsEmpty(this, text)) return;
        // Sends only once the section and type lists have arrived.
        if (sections.isEmpty() || types.isEmpty()) return;
        // Each spinner's position indexes the list its labels came from, which gives the chosen
        // id. The last argument is true when a file is attached.
        presenter.sendTicket(topic, text, types.get(ddlType.getSelectedItemPosition()).getId(),
                sections.get(ddlSection.getSelectedItemPosition()).getId(),
                priorities.get(ddlPriority.getSelectedItemPosition()).getId(), attachment != null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_FILE || resultCode != RESULT_OK || data == null) return;
        try {
            // Every pick is copied under the same name, "attachment", so only the latest file is
            // kept.
            attachment = ViewUtils.copyToCache(this, data.getData(), "attachment");
            // The label shows the last path segment of the chosen URI.
            lblAttachment.setText(data.getData().getLastPathSegment());
        } catch (Exception e) {
            onError(e.getMessage());
        }
    }

    @Override
    public void onSuccess(String message) {
        Toasty.success(this, message, Toast.LENGTH_LONG, false).show();
        finish();
    }

    @Override
    public void onSuccessSend(long ticketId) {
        // Runs after the ticket exists, so the file goes up under the new ticket's id.
        presenter.uploadAttachment(ticketId, attachment);
    }

    @Override
    public void navToLogin() {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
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
    public void getSectionList(List<SectionModel> sectionModelList) {
        // Stored as given; send reads the selected position from this list.
        sections = sectionModelList;
        List<String> names = new ArrayList<>();
        for (SectionModel section : sections) names.add(section.getName());
        ddlSection.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names));
    }

    @Override
    public void getTicketTypeList(List<TicketTypeModel> ticketTypeModel) {
        types = ticketTypeModel;
        List<String> names = new ArrayList<>();
        for (TicketTypeModel type : types) names.add(type.getName());
        ddlType.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names));
    }

    @Override
    public void getPriorityList(List<PriorityModel> priorityModel) {
        priorities = priorityModel;
        List<String> titles = new ArrayList<>();
        for (PriorityModel priority : priorities) titles.add(priority.getTitle());
        ddlPriority.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, titles));
    }
}

/*
 * End-to-end tests of the support-ticket screens against the in-memory API server. newTicket fills
 * the new-ticket form once its section and type lists have loaded, attach hands a picked file back
 * to whichever screen asked for one, and messages reads a ticket's messages straight from the
 * server's account. The tests check that an invalid form sends nothing, that a sent ticket is
 * listed and opens its detail screen, and that each attachment is flagged on the right message.
 */
package com.vallafen.tms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.vallafen.tms.activity.ticket.NewTicketActivity;
import com.vallafen.tms.activity.ticket.TicketDetailActivity;
import com.vallafen.tms.activity.ticket.TicketListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;

public class TicketTest extends AppTest {

    /**
     * Writes a two-byte temporary .png and returns its file URI as the result of the intent the
     * attach button started.
     */
    private static void attach(Activity activity) throws Exception {
        File file = File.createTempFile("shot", ".png");
        Files.write(file.toPath(), new byte[]{7, 7});
        click(activity, R.id.btnAttach);
        shadowOf(activity).receiveResult(nextStarted(activity), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /**
     * ticket is a position in the account's ticket list, not a ticket Id.
     */
    private JsonArray messages(int ticket) {
        return api.accounts.get("09121234567").tickets.get(ticket).getAsJsonArray("Messages");
    }

    private Activity newTicket(String topic, String text) {
        Activity activity = Robolectric.buildActivity(NewTicketActivity.class).setup().get();
        Spinner section = activity.findViewById(R.id.ddlSection), type = activity.findViewById(R.id.ddlType);
        // Section and type come from the server, so both adapters must be set before a section can
        // be selected. Priority's four entries are checked at the same time.
        waitFor(() -> section.getAdapter() != null && type.getAdapter() != null);
        assertEquals(4, ((Spinner) activity.findViewById(R.id.ddlPriority)).getAdapter().getCount());
        // Position 1 reaches the server as Section 2, as the first test asserts.
        section.setSelection(1);
        type(activity, R.id.txtTopic, topic);
        type(activity, R.id.txtMessage, text);
        return activity;
    }

    @Test
    public void newTicketIsSentAndListedAndOpens() throws Exception {
        signInDemo();
        // An empty topic is refused with invalide_text, and no ticket reaches the server.
        Activity empty = newTicket("", "متن");
        click(empty, R.id.btnSend);
        assertEquals(empty.getString(R.string.invalide_text), toast());
        assertEquals(0, api.accounts.get("09121234567").tickets.size());

        Activity create = newTicket("ارسال نشد", "پیامک ها نرسید");
        click(create, R.id.btnSend);
        waitFor(create::isFinishing);
        JsonObject ticket = api.accounts.get("09121234567").tickets.get(0);
        assertEquals(2, ticket.get("Section").getAsInt());

        Activity list = Robolectric.buildActivity(TicketListActivity.class).setup().get();
        ListView tickets = list.findViewById(R.id.lstTickets);
        waitFor(() -> tickets.getAdapter() != null);
        assertEquals("ارسال نشد", tickets.getAdapter().getItem(0));
        clickItem(tickets, 0);
        Intent detail = nextStarted(list);
        assertEquals(TicketDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the ticket's server Id as the long extra named id.
        assertEquals(ticket.get("Id").getAsLong(), detail.getLongExtra("id", 0));
    }

    @Test
    public void newTicketWithAFileUploadsItToTheNewTicket() throws Exception {
        signInDemo();
        Activity create = newTicket("تصویر خطا", "پیوست را ببینید");
        attach(create);
        click(create, R.id.btnSend);
        waitFor(create::isFinishing);
        // The server flags the ticket's latest message when a file arrives, so the first message
        // being flagged shows the upload came after the ticket was created. AppendixAddress holds
        // the uploaded part's file name, attachment.
        JsonObject first = messages(0).get(0).getAsJsonObject();
        assertTrue(first.get("Appendix").getAsBoolean());
        assertEquals("attachment", first.get("AppendixAddress").getAsString());
    }

    @Test
    public void detailShowsMessagesAndRepliesWithAndWithoutFile() throws Exception {
        signInDemo();
        // Sends without waiting for the form to close, then waits on the server side until the
        // ticket exists.
        click(newTicket("سوال", "سلام"), R.id.btnSend);
        waitFor(() -> api.accounts.get("09121234567").tickets.size() == 1);
        long id = api.accounts.get("09121234567").tickets.get(0).get("Id").getAsLong();
        Activity detail = Robolectric.buildActivity(TicketDetailActivity.class, new Intent().putExtra("id", id)).setup().get();
        ListView list = detail.findViewById(R.id.lstMessages);
        waitFor(() -> list.getAdapter() != null);
        // Each row reads sender, a colon, then the text.
        assertEquals("09121234567: سلام", list.getAdapter().getItem(0));

        type(detail, R.id.txtMessage, "پاسخ دوم");
        click(detail, R.id.btnSend);
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("09121234567: پاسخ دوم", list.getAdapter().getItem(1));

        type(detail, R.id.txtMessage, "با پیوست");
        attach(detail);
        click(detail, R.id.btnSend);
        waitFor(() -> list.getAdapter().getCount() == 3);
        // Because the server flags the last message, the third message being flagged shows the
        // reply was posted before its file.
        waitFor(() -> messages(0).get(2).getAsJsonObject().get("Appendix").getAsBoolean());
    }
}

/*
 * Robolectric tests for the received-message report and for picking a fast-send receiver from the
 * device's contacts, run against the in-memory API server held in api. The report tests add
 * messages straight to the server's demo account and set the date range through pickDate, which
 * walks the date dialog's views with collect to reach its number pickers. They then check paging,
 * the error-and-retry state, and that a destroyed report ignores a reply that arrives late. The
 * contacts test registers the Contacts provider, so the app's phone-number query on a picked
 * contact returns fixed rows.
 */
package com.vallafen.tms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.vallafen.tms.activity.message.MessageReportActivity;
import com.vallafen.tms.activity.send_message.SendFastActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

public class MessageTest extends AppTest {

    /** The device's contacts: contact 1 has one number, contact 2 has two. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Ignores the URI, projection and selection and decides on the first selection argument
         * alone, so the app's query must pass the contact id as args[0]. "1" gives a single row
         * and any other id gives two rows, all in the one Phone.NUMBER column.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
            if (args[0].equals("1")) cursor.addRow(new Object[]{"0912-345-6789"});
            else {
                cursor.addRow(new Object[]{"0935-111-2222"});
                cursor.addRow(new Object[]{"0919-333-4444"});
            }
            return cursor;
        }

        /**
         * Type, insert, delete and update change nothing and return null or 0; the tests only read
         * from this provider.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Opens the date dialog behind button and fills its three NumberPickers, which come back in
     * view order as year, month and day. month is the 1-based value the picker shows, so 9 picks
     * the ninth month. The dialog is found under the tag "Datepickerdialog", so the activity must
     * show it under exactly that tag.
     */
    private static void pickDate(Activity activity, int button, int year, int month, int day) {
        click(activity, button);
        // Runs the pending show transaction now; without it findFragmentByTag could still return
        // null straight after the click.
        activity.getFragmentManager().executePendingTransactions();
        AlertDialog dialog = (AlertDialog) ((DialogFragment) activity.getFragmentManager().findFragmentByTag("Datepickerdialog")).getDialog();
        List<NumberPicker> pickers = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), pickers);
        pickers.get(0).setValue(year);
        pickers.get(1).setValue(month);
        pickers.get(2).setValue(day);
        // The OK press hands the picked values to the activity's listener, and the method returns
        // only after the dialog has closed.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !dialog.isShowing());
    }

    /**
     * Depth-first walk that appends each NumberPicker in child order. NumberPicker is itself a
     * ViewGroup, so testing for it first keeps the walk out of its inner views.
     */
    private static void collect(View view, List<NumberPicker> pickers) {
        if (view instanceof NumberPicker) pickers.add((NumberPicker) view);
        else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), pickers);
    }

    @Test
    public void reportListsTheNumbersMessagesInTheRangePageByPage() {
        signInDemo();
        // Adds ten messages to 30001234 after the ones the account already holds. Together with
        // those, twelve fall in the range, so the server's ten-per-page paging gives TotalPage =
        // (12 + 9) / 10 = 2: page 1 is found[0..10) and page 2 is found[10..12).
        for (int i = 0; i < 10; i++) {
            JsonObject message = new JsonObject();
            message.addProperty("PhoneNumber", "30001234");
            message.addProperty("MsgBody", "پیام " + i);
            message.addProperty("Mobile", "0912000010" + i);
            message.addProperty("Date", 1765050000 + i);
            api.accounts.get("09121234567").received.add(message);
        }
        Activity report = Robolectric.buildActivity(MessageReportActivity.class).setup().get();
        Spinner numbers = report.findViewById(R.id.ddlNumber);
        // Waits for the number list to load before reading it; both entries are the demo account's
        // numbers on the server.
        waitFor(() -> numbers.getAdapter() != null);
        assertEquals(List.of("30001234", "50004321"), List.of(numbers.getAdapter().getItem(0), numbers.getAdapter().getItem(1)));

        // The button texts confirm that picker values 1404, 9, 1 and 1404, 9, 16 come out as
        // 1404/09/01 and 1404/09/16.
        pickDate(report, R.id.btnStartDate, 1404, 9, 1);
        pickDate(report, R.id.btnEndDate, 1404, 9, 16);
        assertEquals("1404/09/01", text(report, R.id.btnStartDate));
        assertEquals("1404/09/16", text(report, R.id.btnEndDate));
        click(report, R.id.btnSubmit);
        LinearLayout messages = report.findViewById(R.id.llMessages);
        waitFor(() -> messages.getChildCount() == 10);
        // None of the ten added bodies is سلام, so this row is a message the account held before
        // the loop.
        assertTrue(((TextView) messages.getChildAt(0).findViewById(R.id.lblTitle)).getText().toString().endsWith("\nسلام"));
        // btnMore shows while a later page remains. Loading page 2 adds the last two rows and
        // hides it.
        assertEquals(View.VISIBLE, report.findViewById(R.id.btnMore).getVisibility());
        click(report, R.id.btnMore);
        waitFor(() -> messages.getChildCount() == 12);
        assertEquals(View.GONE, report.findViewById(R.id.btnMore).getVisibility());

        click(report, R.id.btnBack);
        assertTrue(report.isFinishing());
    }

    @Test
    public void reportErrorShowsRetryWhichReloads() {
        signInDemo();
        Activity report = Robolectric.buildActivity(MessageReportActivity.class).setup().get();
        waitFor(() -> ((Spinner) report.findViewById(R.id.ddlNumber)).getAdapter() != null);
        // The number list has already loaded, so stopping the server now makes only the submit's
        // request fail.
        api.stop();
        click(report, R.id.btnSubmit);
        waitForToast(report.getString(R.string.network_error));
        assertEquals(View.VISIBLE, report.findViewById(R.id.btnRetry).getVisibility());
        // The retry state changes at once, with retry hidden and the progress bar shown, before
        // the new request has any answer. With the server still stopped that request fails as
        // well, and btnRetry comes back.
        press(report.findViewById(R.id.btnRetry));
        assertEquals(View.GONE, report.findViewById(R.id.btnRetry).getVisibility());
        assertEquals(View.VISIBLE, report.findViewById(R.id.prbLoading).getVisibility());
        waitFor(() -> report.findViewById(R.id.btnRetry).getVisibility() == View.VISIBLE);
    }

    @Test
    public void closedReportTakesNoLateReply() {
        signInDemo();
        ActivityController<MessageReportActivity> report = Robolectric.buildActivity(MessageReportActivity.class);
        // The stand-in answers the number list only once the screen is closed.
        synchronized (api) {
            report.setup().pause().stop().destroy();
        }
        // Gives the released server a second to answer the pending request. The adapter must still
        // be null after that, which shows the destroyed screen dropped the reply.
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
        assertNull(((Spinner) report.get().findViewById(R.id.ddlNumber)).getAdapter());
    }

    @Test
    public void fastSendTakesTheReceiverFromTheContacts() {
        // Built before READ_CONTACTS is granted, so the permission check answers false: the screen
        // shows a toast and starts no picker.
        Activity denied = Robolectric.buildActivity(SendFastActivity.class).setup().get();
        click(denied, R.id.btnSelectFromContact);
        assertEquals("دسترسی های مورد نیاز داده نشد", toast());
        assertNull(nextStarted(denied));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Registers Contacts under the contacts authority, so the app's phone query for the picked
        // contact reaches the fixed rows above.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        Activity fast = Robolectric.buildActivity(SendFastActivity.class).setup().get();
        click(fast, R.id.btnSelectFromContact);
        Intent pick = nextStarted(fast);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Contact 1 has one number, which goes straight into the receiver field without its
        // dashes: 0912-345-6789 becomes 09123456789.
        shadowOf(fast).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "1")));
        assertEquals("09123456789", text(fast, R.id.txtReceiver));

        click(fast, R.id.btnSelectFromContact);
        // Contact 2 has two numbers, so the app asks in a list dialog. Item 1 is the second row,
        // 0919-333-4444, which is entered as 09193334444.
        shadowOf(fast).receiveResult(nextStarted(fast), Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "2")));
        androidx.appcompat.app.AlertDialog choice = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        choice.getListView().performItemClick(null, 1, 0);
        assertEquals("09193334444", text(fast, R.id.txtReceiver));

        click(fast, R.id.btnCancel);
        assertTrue(fast.isFinishing());
    }
}

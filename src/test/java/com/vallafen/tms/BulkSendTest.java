/*
 * Robolectric tests for the bulk-send flow. SendMassiveActivity counts message parts and fills the
 * text from a message bank or a stored draft. OptionMassiveActivity builds a list of recipient
 * entries for each sender type and charges the account when the send goes through. Static helpers
 * drive the app's list dialogs and the Persian date and time pickers: they find the dialogs
 * through ShadowDialog or the fragment manager, then click a list item or the positive button.
 * Each test signs in with the demo account, opens an activity with an intent extra, and reads the
 * result from labels, toasts, the next started intent or the credit in the api's account map. A
 * waitFor with an always-true condition follows several clicks as a settle step before the next
 * check.
 */
package com.vallafen.tms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.vallafen.component.persian_calendar.PersianCalendar;
import com.vallafen.model.AppDatabase;
import com.vallafen.pc.Constant;
import com.vallafen.pc.MassiveMessageModel;
import com.vallafen.pc.draft_message.DraftMessage;
import com.vallafen.tms.activity.MainActivity;
import com.vallafen.tms.activity.send_message.OptionMassiveActivity;
import com.vallafen.tms.activity.send_message.SendMassiveActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

public class BulkSendTest extends AppTest {

    /** Opens a list dialog (a ClickToSelectEditText or a button) and picks the item at position. */
    private static void choose(Activity activity, int id, int position) {
        // Picking works only after the dialog opened by this click is showing, which
        // pickFromLatestDialog waits for.
        click(activity, id);
        pickFromLatestDialog(position);
    }

    /**
     * Clicks the item at position in the newest AppCompat AlertDialog that is showing and has a
     * list view. It waits for such a dialog first, because a click that opens one may not show it
     * at once. A platform android.app.AlertDialog never passes the instanceof check, so it cannot
     * be picked this way.
     */
    private static void pickFromLatestDialog(int position) {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, position, 0);
        waitFor(() -> true);
    }

    /**
     * Presses the positive button of the newest showing AppCompat AlertDialog; the tests use it
     * for the remove and send confirmations.
     */
    private static void confirm() {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
    }

    /**
     * Depth-first search of the view tree that adds each view of the given type in child order. A
     * view that matches is not searched further, so a nested view of the same type inside it is
     * not collected. The callers rely on the order in which the pickers are found.
     */
    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) found.add(type.cast(view));
        else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), type, found);
    }

    /** Picks a Persian date and a time through the two picker dialogs that the button opens. */
    private static void pickDateTime(Activity activity, int button, int year, int month, int day, int hour, int minute) {
        click(activity, button);
        // Runs the pending fragment transaction so the date picker fragment tagged
        // "Datepickerdialog" can be found straight after the click.
        activity.getFragmentManager().executePendingTransactions();
        android.app.AlertDialog date = (android.app.AlertDialog) ((DialogFragment) activity.getFragmentManager().findFragmentByTag("Datepickerdialog")).getDialog();
        List<NumberPicker> pickers = new ArrayList<>();
        collect(date.getWindow().getDecorView(), NumberPicker.class, pickers);
        // Takes the first three number pickers as year, month and day. The month is set as it is
        // displayed, so 3 later reads back as 1404/03/10.
        pickers.get(0).setValue(year);
        pickers.get(1).setValue(month);
        pickers.get(2).setValue(day);
        // Confirming the date leads to the time picker fragment tagged "Timepickerdialog", which
        // is looked up only after the pending transactions are run again.
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
        activity.getFragmentManager().executePendingTransactions();
        android.app.AlertDialog time = (android.app.AlertDialog) ((DialogFragment) activity.getFragmentManager().findFragmentByTag("Timepickerdialog")).getDialog();
        List<TimePicker> clocks = new ArrayList<>();
        collect(time.getWindow().getDecorView(), TimePicker.class, clocks);
        clocks.get(0).setHour(hour);
        clocks.get(0).setMinute(minute);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Returns only once the time dialog has closed; the caller then reads the button label
        // that shows the picked values.
        waitFor(() -> !time.isShowing());
    }

    /**
     * Opens SendMassiveActivity for one sender type, passed as the Constant.MASSIVE_SENDER extra.
     * It returns only once the sender-number spinner has an adapter, because tests select from
     * that spinner and the chosen number ends up in the sent model.
     */
    private SendMassiveActivity openSendMassive(Constant.SENDER_MASSIVE sender) {
        Intent intent = new Intent().putExtra(Constant.MASSIVE_SENDER, sender);
        SendMassiveActivity activity = Robolectric.buildActivity(SendMassiveActivity.class, intent).setup().get();
        Spinner numbers = activity.findViewById(R.id.ddlNumber);
        waitFor(() -> numbers.getAdapter() != null);
        return activity;
    }

    /**
     * Each label reads length/limit(parts). 161 Latin letters over a 160 limit make 2 parts. 70
     * Persian letters fit one 70-letter part, while 71 drop the limit to 67 per part and so need 2
     * parts.
     */
    @Test
    public void counterCountsPartsByTextAndNumber() {
        signInDemo();
        SendMassiveActivity send = openSendMassive(Constant.SENDER_MASSIVE.AREA);
        type(send, R.id.txtMessage, "a".repeat(161));
        assertEquals("161/160(2)", text(send, R.id.lblMessageCount));
        type(send, R.id.txtMessage, "س".repeat(70));
        assertEquals("70/70(1)", text(send, R.id.lblMessageCount));
        type(send, R.id.txtMessage, "س".repeat(71));
        assertEquals("71/67(2)", text(send, R.id.lblMessageCount));
        ((Spinner) send.findViewById(R.id.ddlNumber)).setSelection(1);
        // With the second sender number selected, the limit shown for Persian text is 66, and 135
        // letters need 3 parts because 2 × 66 = 132.
        type(send, R.id.txtMessage, "س".repeat(135));
        assertEquals("135/66(3)", text(send, R.id.lblMessageCount));
    }

    /**
     * One draft is stored before the activity opens, so the draft dialog has an item at position
     * 0.
     */
    @Test
    public void bankAndDraftsFillTheTextAndSendOpensTheOptions() {
        signInDemo();
        DraftMessage draft = new DraftMessage();
        draft.setMessage("پیش نویس\nلغو11");
        AppDatabase.getAppDatabase(RuntimeEnvironment.getApplication()).draftMessageDao().saveDraftMessage(draft);
        SendMassiveActivity send = openSendMassive(Constant.SENDER_MASSIVE.JOBS);

        // An empty text is refused with a toast before anything else is checked.
        click(send, R.id.btnSend);
        assertEquals("متن پیام را وارد نمائید", toast());

        // The message bank opens three list dialogs in turn. Picking 0, then 1, then 0 fills the
        // text with a bank message, and that message's bank id is sent later in the model.
        choose(send, R.id.btnMessageBank, 0);
        pickFromLatestDialog(1);
        pickFromLatestDialog(0);
        assertEquals("یلدا مبارک", text(send, R.id.txtMessage));
        // Choosing the draft replaces the bank text with the draft's text, second line included.
        choose(send, R.id.btnMessageDraft, 0);
        assertEquals("پیش نویس\nلغو11", text(send, R.id.txtMessage));

        pickDateTime(send, R.id.btnFromDateTime, 1404, 3, 10, 9, 30);
        pickDateTime(send, R.id.btnToDateTime, 1404, 8, 10, 18, 5);
        assertEquals("1404/03/10 09:30", text(send, R.id.btnFromDateTime));
        assertEquals("1404/08/10 18:05", text(send, R.id.btnToDateTime));
        // Only one word is typed here, yet the sent text carries the line "\nلغو11" after it, as
        // the model check below shows.
        type(send, R.id.txtMessage, "تخفیف");
        click(send, R.id.btnSend);
        // Send starts the next activity with the model as the Constant.MASSIVE_MODEL serializable
        // extra, holding the text, the number, the sender type, the bank id and the date range.
        MassiveMessageModel model = (MassiveMessageModel) nextStarted(send).getSerializableExtra(Constant.MASSIVE_MODEL);
        assertEquals("تخفیف\nلغو11", model.getTextMessage());
        assertEquals("30001234", model.getPhoneNumber());
        assertEquals(Constant.SENDER_MASSIVE.JOBS, model.getMassiveSender());
        assertEquals("CEE17C1E-A376-4AD5-8B08-89865123AA41", model.getBankId());
        // The picker showed months 3 and 8, but the calendar here is set with 2 and 7:
        // setPersianDate takes a month one lower than the one displayed.
        PersianCalendar from = new PersianCalendar();
        from.setPersianDate(1404, 2, 10);
        from.set(PersianCalendar.HOUR_OF_DAY, 9);
        from.set(PersianCalendar.MINUTE, 30);
        from.set(PersianCalendar.SECOND, 0);
        PersianCalendar to = new PersianCalendar();
        to.setPersianDate(1404, 7, 10);
        to.set(PersianCalendar.HOUR_OF_DAY, 18);
        to.set(PersianCalendar.MINUTE, 5);
        to.set(PersianCalendar.SECOND, 0);
        // The expected epoch seconds are the calendar's own plus 16200 (4.5 hours) for the start
        // and plus 12600 (3.5 hours) for the end, so the added offset differs by one hour between
        // the two dates.
        assertEquals(from.getTimeInMillis() / 1000 + 16200, model.getStartDatetime());
        assertEquals(to.getTimeInMillis() / 1000 + 12600, model.getEndDataTime());

        // The parts are counted on the text as sent: 150 letters and the suffix are 156 characters in parts of 67.
        type(send, R.id.txtMessage, "a".repeat(150));
        click(send, R.id.btnSend);
        // Without the suffix, 150 Latin letters would fit one 160-letter part. With it, 156
        // characters at 67 per part need 3 parts, since 2 × 67 = 134.
        assertEquals(3, ((MassiveMessageModel) nextStarted(send).getSerializableExtra(Constant.MASSIVE_MODEL)).getMessageCount());
    }

    /**
     * Opens the list dialog behind a field, returns how many items it lists, and dismisses it so
     * that a later latest-dialog lookup does not find it.
     */
    private static int listed(Activity activity, int id) {
        click(activity, id);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        int count = dialog.getListView().getCount();
        dialog.dismiss();
        return count;
    }

    /**
     * Opens OptionMassiveActivity with a model like the one SendMassiveActivity sends: a fixed
     * number, a bank id and a message count of 1. With that count, the charges below equal the
     * recipient count times 100. It waits until the data layout is visible, since the form is not
     * ready before then.
     */
    private OptionMassiveActivity openOptions(Constant.SENDER_MASSIVE sender, String text) {
        MassiveMessageModel model = new MassiveMessageModel();
        model.setPhoneNumber("30001234");
        model.setTextMessage(text);
        model.setMassiveSender(sender);
        model.setMessageCount(1);
        model.setBankId("bank");
        Intent intent = new Intent().putExtra(Constant.MASSIVE_MODEL, model);
        OptionMassiveActivity activity = Robolectric.buildActivity(OptionMassiveActivity.class, intent).setup().get();
        waitFor(() -> activity.findViewById(R.id.llData).getVisibility() == View.VISIBLE);
        return activity;
    }

    /**
     * Waits until the loading layout is hidden; the tests call this after each choice that loads
     * data.
     */
    private static void waitForData(Activity activity) {
        waitFor(() -> activity.findViewById(R.id.llLoading).getVisibility() == View.GONE);
    }

    /**
     * Chooses a province and then a city from their list dialogs, waiting for the load after each
     * step, because the city list depends on the province.
     */
    private static void choosePlace(Activity options, int province, int city) {
        choose(options, R.id.ddlProvince, province);
        waitForData(options);
        choose(options, R.id.ddlCity, city);
        waitForData(options);
    }

    /**
     * Counts entries through the adapter rather than the RecyclerView's children, so the count
     * does not wait for a layout pass.
     */
    private static int rows(Activity activity) {
        return ((RecyclerView) activity.findViewById(R.id.rcvData)).getAdapter().getItemCount();
    }

    /**
     * AREA sender: the form shows llOther and hides the gender field. Missing fields are refused
     * in the order province, then PCA. Next needs a non-empty list and a credit that covers the
     * count times the price.
     */
    @Test
    public void areaEntryIsCheckedAddedRemovedAndSentWithinTheCredit() {
        signInDemo();
        // The per-message price is a static set for this test; with it, 3000 recipients cost 3000
        // × 100 = 300,000 rials.
        Constant.FA_PRICE = 100;
        OptionMassiveActivity options = openOptions(Constant.SENDER_MASSIVE.AREA, "سلام\nلغو11");
        assertEquals(View.VISIBLE, options.findViewById(R.id.llOther).getVisibility());
        assertEquals(View.GONE, options.findViewById(R.id.tilGender).getVisibility());
        click(options, R.id.btnNext);
        assertEquals(" لطفا حداقل یک مورد را برای ارسال به لیست اضافه نمایید", toast());
        // Choosing a PCA before a province is refused with the province toast, and the add button
        // gives the same toast.
        choose(options, R.id.ddlPCA, 0);
        assertEquals("استان را انتخاب نمائید", toast());
        click(options, R.id.btnAddToList);
        assertEquals("استان را انتخاب نمائید", toast());

        // With a province and a city but no PCA, the add is refused with the PCA toast.
        choosePlace(options, 0, 0);
        click(options, R.id.btnAddToList);
        assertEquals("فیلد دائمی/ اعتباری را انتخاب نمائید", toast());

        choosePlace(options, 0, 0);
        choose(options, R.id.ddlPCA, 1);
        waitForData(options);
        // PCA 1 with pre-code 1 and a sequential choice, starting at row 5 for 300 numbers, is a
        // complete entry. Its row later shows the city and the pre-code 0935.
        choose(options, R.id.txtPreNumber, 1);
        choose(options, R.id.ddlSequential, 1);
        type(options, R.id.txtRowStartAt, "5");
        type(options, R.id.txtCount, "300");
        click(options, R.id.btnAddToList);
        assertEquals("با موفقیت به لیست اضافه شد", toast());
        assertEquals(1, rows(options));
        // The add emptied the fields, and their choices with them: a count alone is refused.
        type(options, R.id.txtCount, "300");
        click(options, R.id.btnAddToList);
        assertEquals("استان را انتخاب نمائید", toast());
        assertEquals(1, rows(options));

        // The row's views are read once the RecyclerView has laid out its single child. The
        // pre-code label must have a width, so it is not collapsed.
        RecyclerView list = options.findViewById(R.id.rcvData);
        waitFor(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("تهران", ((TextView) row.findViewById(R.id.lblCity)).getText().toString());
        assertEquals("0935", ((TextView) row.findViewById(R.id.lblPreNumber)).getText().toString());
        assertTrue(row.findViewById(R.id.lblPreNumber).getWidth() > 0);
        // Remove asks for confirmation, and the list is empty only after the confirm.
        press(row.findViewById(R.id.btnRemove));
        confirm();
        assertEquals(0, rows(options));

        choosePlace(options, 0, 0);
        // Each PCA lists its own pre-codes.
        choose(options, R.id.ddlPCA, 2);
        waitForData(options);
        choose(options, R.id.txtPreNumber, 0);
        // PCA 2 lists its own pre-codes; its first one is 0901.
        assertEquals("0901", text(options, R.id.txtPreNumber));
        choose(options, R.id.ddlSequential, 1);
        type(options, R.id.txtRowStartAt, "1");
        type(options, R.id.txtCount, "3000");
        click(options, R.id.btnAddToList);
        // The credit is lowered after the entry is added and before Next, so the check uses the
        // credit at send time. 200,000 is below the 300,000 cost, so the send is refused and
        // nothing is charged.
        api.accounts.get("09121234567").credit = 200000;
        click(options, R.id.btnNext);
        confirm();
        waitForToast("اعتبار حساب برای این ارسال کافی نیست");
        assertEquals(200000, api.accounts.get("09121234567").credit);

        // At 400,000 the confirmation dialog states the count and the 300,000 cost. After the
        // confirm the main screen opens with 400,000 − 300,000 = 100,000 left.
        api.accounts.get("09121234567").credit = 400000;
        click(options, R.id.btnNext);
        assertTrue(((TextView) ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(android.R.id.message)).getText().toString()
                .contains("به تعداد 3000 عدد با هزینه 300,000 ریال"));
        confirm();
        waitForStarted(options, MainActivity.class);
        assertEquals(100000, api.accounts.get("09121234567").credit);
    }

    @Test
    public void postalCodeEntryNeedsRootAndSubRoot() throws Exception {
        signInDemo();
        OptionMassiveActivity options = openOptions(Constant.SENDER_MASSIVE.POSTAL_CODE, "hello");
        assertEquals(View.VISIBLE, options.findViewById(R.id.llPostal).getVisibility());
        choose(options, R.id.ddlProvince, 0);
        waitForData(options);
        // A failed lookup gives the form back.
        int port = apiDown();
        choose(options, R.id.ddlCity, 0);
        waitForData(options);
        assertTrue(options.findViewById(R.id.ddlCity).isShown());
        apiBack(port);

        // Sub-codes come with a root alone, and a second city keeps none of the first one's roots.
        choosePlace(options, 0, 0);
        // With no root chosen the sub-root list is empty, and after switching to city 1 the root
        // list is empty as well.
        assertEquals(0, listed(options, R.id.ddlSubPostal));
        choose(options, R.id.ddlCity, 1);
        waitForData(options);
        assertEquals(0, listed(options, R.id.ddlPostal));
        choosePlace(options, 0, 0);
        type(options, R.id.txtRowStartAt, "1");
        type(options, R.id.txtCount, "10");
        // A start row and a count without a sub-root are refused with the sub-root toast.
        click(options, R.id.btnAddToList);
        assertEquals("زیرشاخه پستی را انتخاب نمائید", toast());

        choosePlace(options, 0, 0);
        choose(options, R.id.ddlPostal, 0);
        waitForData(options);
        // Choosing root 0 loads its number count, and the label shows 2000.
        assertTrue(text(options, R.id.lblNumberCount).contains("2000"));
        choose(options, R.id.ddlSubPostal, 1);
        choose(options, R.id.ddlSequential, 1);
        type(options, R.id.txtRowStartAt, "1");
        type(options, R.id.txtCount, "10");
        click(options, R.id.btnAddToList);
        assertEquals(1, rows(options));
        click(options, R.id.btnNext);
        confirm();
        waitForStarted(options, MainActivity.class);
        // After the confirm, the account loses 10 × 100 = 1,000 rials from its 500,000.
        assertEquals(500000 - 10 * 100, api.accounts.get("09121234567").credit);
    }

    @Test
    public void jobsEntryNeedsGuildAndJob() {
        signInDemo();
        OptionMassiveActivity options = openOptions(Constant.SENDER_MASSIVE.JOBS, "hello");
        assertEquals(View.VISIBLE, options.findViewById(R.id.llGuild).getVisibility());
        choose(options, R.id.ddlProvince, 0);
        waitForData(options);
        choose(options, R.id.ddlCity, 0);
        // Same wait as waitForData, written out inline.
        waitFor(() -> options.findViewById(R.id.llLoading).getVisibility() == View.GONE);
        type(options, R.id.txtRowStartAt, "1");
        type(options, R.id.txtCount, "10");
        click(options, R.id.btnAddToList);
        assertEquals("صنف را انتخاب نمائید", toast());

        // A second city lists its own guilds alone, and its guild its own jobs.
        choosePlace(options, 1, 0);
        choose(options, R.id.ddlGuild, 0);
        waitForData(options);
        click(options, R.id.btnAddToList);
        assertEquals("شغل را انتخاب نمائید", toast());
        choosePlace(options, 1, 0);
        // The guild and job dialogs are opened by hand so their item counts can be read before
        // picking: one guild, then one job.
        click(options, R.id.ddlGuild);
        assertEquals(1, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCount());
        pickFromLatestDialog(0);
        waitForData(options);
        click(options, R.id.ddlJob);
        assertEquals(1, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCount());
        pickFromLatestDialog(0);
        // Here sequential choice 0 is taken and only the count is typed again before the add
        // succeeds.
        choose(options, R.id.ddlSequential, 0);
        type(options, R.id.txtCount, "10");
        click(options, R.id.btnAddToList);
        assertEquals("با موفقیت به لیست اضافه شد", toast());
        assertEquals(1, rows(options));
    }

    @Test
    public void ageAndOperatorTypesNeedTheAges() {
        signInDemo();
        for (Constant.SENDER_MASSIVE sender : new Constant.SENDER_MASSIVE[]{Constant.SENDER_MASSIVE.OLD_GENDER, Constant.SENDER_MASSIVE.IRANCELL, Constant.SENDER_MASSIVE.IRANCELL_2}) {
            OptionMassiveActivity options = openOptions(sender, "hello");
            assertEquals(sender == Constant.SENDER_MASSIVE.OLD_GENDER, options.findViewById(R.id.txtFromAge).isEnabled());
            choose(options, R.id.ddlProvince, 1);
            waitForData(options);
            choose(options, R.id.ddlCity, 1);
            type(options, R.id.txtRowStartAt, "1");
            type(options, R.id.txtCount, "10");
            click(options, R.id.btnAddToList);
            assertEquals("سن شروع را انتخاب نمائید", toast());
        }
        // The chosen gender goes with the entry.
        OptionMassiveActivity options = openOptions(Constant.SENDER_MASSIVE.OLD_GENDER, "hello");
        choosePlace(options, 1, 1);
        type(options, R.id.txtFromAge, "20");
        type(options, R.id.txtToAge, "30");
        // Gender choice 1 appears in the row's gender label as مرد.
        choose(options, R.id.ddlGender, 1);
        choose(options, R.id.ddlSequential, 0);
        type(options, R.id.txtCount, "10");
        click(options, R.id.btnAddToList);
        RecyclerView list = options.findViewById(R.id.rcvData);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("مرد", ((TextView) list.getChildAt(0).findViewById(R.id.lblGender)).getText().toString());
    }

    @Test
    public void postalCode7ProvinceAsksForProvincesOfItsType() {
        signInDemo();
        OptionMassiveActivity options = openOptions(Constant.SENDER_MASSIVE.POSTAL_CODE_7_PROVINCE, "hello");
        assertEquals(View.VISIBLE, options.findViewById(R.id.llPostal).getVisibility());
        choosePlace(options, 1, 0);
        choose(options, R.id.ddlPostal, 0);
        waitForData(options);
        choose(options, R.id.ddlSubPostal, 0);
        type(options, R.id.txtRowStartAt, "1");
        type(options, R.id.txtCount, "10");
        click(options, R.id.btnAddToList);
        assertEquals(1, rows(options));
    }
}

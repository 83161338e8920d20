/*
 * Robolectric tests for MainActivity after sign-in: the profile header, the important-notice
 * popup, the side menu, the bottom navigation, the help tour, and the fragments it places in
 * R.id.container. openMain turns the stored help setting off so no tour covers the screen, then
 * waits until the header name is filled. Routing is checked by the class or data of the next
 * started intent, and fragment switches by what the container holds.
 */
package com.vallafen.tms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.vallafen.model.AppDatabase;
import com.vallafen.model.SharedPreferences;
import com.vallafen.pc.Constant;
import com.vallafen.pc.important_message.ImportantMessage;
import com.vallafen.pc.profile.ImportantNotificationModel;
import com.vallafen.tms.activity.MainActivity;
import com.vallafen.tms.activity.PopupActivity;
import com.vallafen.tms.activity.UploadDocumentActivity;
import com.vallafen.tms.activity.charge.CreditActivity;
import com.vallafen.tms.activity.message.MessageReportActivity;
import com.vallafen.tms.activity.send_message.SendFastActivity;
import com.vallafen.tms.activity.send_message.SendMassiveActivity;
import com.vallafen.tms.activity.ticket.NewTicketActivity;
import com.vallafen.tms.activity.ticket.TicketListActivity;
import com.vallafen.tms.fragment.HelpFragment;
import com.vallafen.tms.fragment.MainFragment;
import com.vallafen.tms.fragment.NotificationListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import smartdevelop.ir.eram.showcaseviewlib.GuideView;

public class MainScreenTest extends AppTest {

    private MainActivity openMain() {
        // Turning the help setting off keeps the guide tour from starting; the tour test skips
        // this call and so gets the tour.
        SharedPreferences.saveHelpSetting(RuntimeEnvironment.getApplication(), false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> text(main, R.id.lblName).length() > 0);
        return main;
    }

    /**
     * Returns the fragment that the container holds now.
     */
    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Class name of the next intent the activity started.
     */
    private static String startedClass(Activity activity) {
        return nextStarted(activity).getComponent().getClassName();
    }

    /**
     * Reads the notice IDs, in order, from the "list" parcelable array extra of the popup intent.
     */
    private List<String> noticeIds(Intent popup) {
        List<String> ids = new ArrayList<>();
        for (ImportantNotificationModel notice : popup.getExtras().<ImportantNotificationModel>getParcelableArrayList("list"))
            ids.add(notice.getID());
        return ids;
    }

    @Test
    public void headerShowsTheProfileAndResumeRefreshesTheCredit() {
        signInDemo();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        waitFor(() -> text(main, R.id.lblName).length() > 0);
        assertEquals("علی رضایی", text(main, R.id.lblName));
        assertEquals("09121234567", text(main, R.id.lblUserName));
        assertEquals("500,000 ریال", text(main, R.id.lblCharge));
        assertEquals("5000 عدد", text(main, R.id.lblMessageCount));

        api.accounts.get("09121234567").credit = 1234567;
        // The credit changed in the api to 1,234,567 shows as "1,234,567 ریال" only after onResume
        // has run again.
        controller.pause().resume();
        waitFor(() -> text(main, R.id.lblCharge).equals("1,234,567 ریال"));
    }

    @Test
    public void noticesOpenThePopupWhichPagesThem() {
        signInDemo();
        MainActivity main = openMain();
        // Opening the main screen starts the popup with two notices, IDs "-1" and "7". Notice 7 is
        // stored with an expiry two days from now, checked to within a minute.
        Intent popupIntent = waitForStarted(main, PopupActivity.class);
        assertEquals(List.of("-1", "7"), noticeIds(popupIntent));
        ImportantMessage stored = AppDatabase.getAppDatabase(main).importantMessageDao().findImportantMessageById(7);
        long twoDays = 2L * 24 * 3600 * 1000;
        assertTrue(Math.abs(stored.getExpire() - System.currentTimeMillis() - twoDays) < 60000);

        // The popup's flipper holds one child per notice; btnLeft moves to the second and btnOk
        // back to the first.
        Activity popup = Robolectric.buildActivity(PopupActivity.class, popupIntent).setup().get();
        ViewFlipper flipper = popup.findViewById(R.id.vfrImportantMessage);
        assertEquals(View.VISIBLE, popup.findViewById(R.id.crdImportantMessage).getVisibility());
        assertEquals(2, flipper.getChildCount());
        click(popup, R.id.btnLeft);
        assertEquals(1, flipper.getDisplayedChild());
        click(popup, R.id.btnOk);
        assertEquals(0, flipper.getDisplayedChild());
        click(popup, R.id.btnCancel);
        Spanned notice = (Spanned) ((TextView) flipper.getChildAt(1)).getText();
        // The link span in notice 7's text starts an intent whose data is that notice's news url.
        notice.getSpans(0, notice.length(), ClickableSpan.class)[0].onClick(flipper);
        assertEquals("https://smspanel.example/news/7", nextStarted(popup).getDataString());
        click(popup, R.id.btnClose);
        assertTrue(popup.isFinishing());
    }

    @Test
    public void missingNumberAddsANoticeAndAnExpiredNoticeIsDropped() {
        // For the newcomer account, a stored notice 7 that expired a second ago is not shown
        // again, and the popup lists "-1" and "-2" instead.
        signIn("09351234567", "newcomer", true);
        ImportantMessage expired = new ImportantMessage();
        expired.setId(7);
        expired.setExpire(System.currentTimeMillis() - 1000);
        AppDatabase.getAppDatabase(RuntimeEnvironment.getApplication()).importantMessageDao().saveImportantMessage(expired);
        api.accounts.get("09351234567").profile.addProperty("FirstName", "مریم");
        MainActivity main = openMain();
        assertEquals(List.of("-1", "-2"), noticeIds(waitForStarted(main, PopupActivity.class)));
    }

    @Test
    public void sideMenuListsItsItemsAndRoutesEach() {
        signInDemo();
        MainActivity main = openMain();
        waitForStarted(main, PopupActivity.class);
        ListView menu = main.findViewById(R.id.lstMenu);
        assertEquals(7, menu.getAdapter().getCount());
        for (int i = 0; i < 7; i++) {
            View row = menu.getAdapter().getView(i, null, menu);
            assertNotNull(((ImageView) row.findViewById(R.id.imgIcon)).getDrawable());
        }
        openMenu(main, 0);
        assertEquals(UploadDocumentActivity.class.getName(), startedClass(main));
        openMenu(main, 1);
        assertTrue(nextStarted(main).getDataString().endsWith("Username=09121234567&Password=" + Uri.encode(LONG_PASSWORD) + "&Dest=number"));
        openMenu(main, 2);
        assertTrue(nextStarted(main).getDataString().endsWith("&Dest=pass"));
        openMenu(main, 3);
        assertEquals(CreditActivity.class.getName(), startedClass(main));
        openMenu(main, 4);
        assertEquals(TicketListActivity.class.getName(), startedClass(main));
        openMenu(main, 5);
        waitFor(() -> shown(main) instanceof HelpFragment);
        openMenu(main, 6);
        // The last menu item opens an AppCompat AlertDialog instead of starting an activity.
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    @Test
    public void bottomNavigationSwitchesTabsAndBackTwiceFinishes() {
        signInDemo();
        MainActivity main = openMain();
        waitForStarted(main, PopupActivity.class);
        assertTrue(shown(main) instanceof MainFragment);
        BottomNavigationView navigation = main.findViewById(R.id.bottom_navigation);
        navigation.setSelectedItemId(R.id.action_message);
        waitFor(() -> shown(main) instanceof NotificationListFragment);
        navigation.setSelectedItemId(R.id.action_person);
        assertEquals(CreditActivity.class.getName(), startedClass(main));
        navigation.setSelectedItemId(R.id.action_setting);
        waitFor(() -> shown(main) instanceof HelpFragment);
        navigation.setSelectedItemId(R.id.action_feature);
        waitFor(() -> shown(main) instanceof MainFragment);
        click(main, R.id.btnNewTicket);
        assertEquals(NewTicketActivity.class.getName(), startedClass(main));

        // BACK_PRESSED is static, so it is reset before the two presses. The first press only
        // shows the back toast, and the second finishes the activity.
        Constant.BACK_PRESSED = 0;
        main.onBackPressed();
        assertEquals(main.getString(R.string.back_button_pressed), toast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void mainFragmentButtonsOpenTheSendAndReportScreens() {
        signInDemo();
        MainActivity main = openMain();
        waitForStarted(main, PopupActivity.class);
        click(main, R.id.btnSendFast);
        assertEquals(SendFastActivity.class.getName(), startedClass(main));
        click(main, R.id.btnReceiveMessage);
        assertEquals(MessageReportActivity.class.getName(), startedClass(main));
        // Both the receive button and the report button open MessageReportActivity.
        click(main, R.id.btMessageReport);
        assertEquals(MessageReportActivity.class.getName(), startedClass(main));
        click(main, R.id.btnSendMassive);
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(7, choice.getListView().getAdapter().getCount());
        choice.getListView().performItemClick(null, 2, 0);
        Intent massive = nextStarted(main);
        assertEquals(SendMassiveActivity.class.getName(), massive.getComponent().getClassName());
        assertEquals(Constant.SENDER_MASSIVE.JOBS, massive.getSerializableExtra(Constant.MASSIVE_SENDER));
    }

    /**
     * Returns the GuideView the tour adds as a direct child of the decor view, or null when no
     * step is shown.
     */
    private static GuideView guide(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++)
            if (decor.getChildAt(i) instanceof GuideView) return (GuideView) decor.getChildAt(i);
        return null;
    }

    @Test
    public void helpTourStepsThroughOnceAndIsNotShownAgain() {
        signInDemo();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> true);
        List<String> steps = new ArrayList<>();
        for (GuideView step = guide(main); step != null; step = guide(main)) {
            steps.add(((TextView) step.getChildAt(0)).getText().toString());
            step.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
            step.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
            // Stops the loop if the tour goes on past 6 steps.
            assertTrue(steps.size() <= 6);
        }
        assertEquals(6, steps.size());
        assertTrue(steps.get(5).startsWith("از این قسمت میتوانید راهنمای استفاده"));
        // After the last step the setting is off, so a new main screen shows no guide.
        assertFalse(SharedPreferences.getHelpSetting(main));

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(null, guide(again));
    }

    @Test
    public void notificationListShowsTheNoticesOrWarns() {
        signInDemo();
        MainActivity main = openMain();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_message);
        waitFor(() -> shown(main) instanceof NotificationListFragment);
        ListView list = shown(main).getView().findViewById(R.id.lstNotification);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(list.getAdapter().getItem(1).toString().contains("تعرفه ارسال از ماه آینده تغییر می کند"));
        assertTrue(list.getAdapter().getItem(1).toString().contains("1404/09/16"));

        api.stop();
        // A new instance is committed so the list is fetched again while the api is down.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.container, NotificationListFragment.newInstance()).commit();
        waitForToast(main.getString(R.string.network_error));
    }

    @Test
    public void helpFragmentShowsTheHelpText() {
        signInDemo();
        MainActivity main = openMain();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_setting);
        waitFor(() -> shown(main) instanceof HelpFragment);
        View help = shown(main).getView();
        List<String> texts = new ArrayList<>();
        collect(help, texts);
        // help_text must be non-empty, so that an empty label cannot make the contains check pass.
        assertTrue(texts.contains(main.getString(R.string.help_text)));
        assertNotEquals(0, main.getString(R.string.help_text).length());
    }

    /**
     * Collects the text of every TextView in the tree, depth-first. It also searches inside a
     * matching view if that view is a ViewGroup.
     */
    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
    }
}

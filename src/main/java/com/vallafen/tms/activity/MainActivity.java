/*
 * Hosts the main screen of the app: a right-hand drawer menu, a bottom navigation bar and a
 * fragment container, driven by a MainContract presenter that reports results back through the
 * MainView callbacks. onCreate binds views, creates the presenter and asks it for the side menu,
 * the user profile and the help setting. Drawer clicks and bottom-tab clicks both funnel into
 * setView, which either swaps a fragment in the container or starts another activity. A broadcast
 * with action "updateTitle" makes the presenter reload the profile, and a step-by-step guide walks
 * the user through the main buttons when the help setting is enabled.
 */
package com.vallafen.tms.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.vallafen.component.TextBlock;
import com.vallafen.pc.Constant;
import com.vallafen.pc.MenuModel;
import com.vallafen.pc.important_message.ImportantMessage;
import com.vallafen.pc.profile.ImportantNotificationModel;
import com.vallafen.pc.profile.UserProfile;
import com.vallafen.pc.user.User;
import com.vallafen.presenter.main.MainContract;
import com.vallafen.presenter.main.MainPresenterImpl;
import com.vallafen.tms.R;
import com.vallafen.tms.activity.charge.CreditActivity;
import com.vallafen.tms.activity.message.MessageReportActivity;
import com.vallafen.tms.activity.ticket.NewTicketActivity;
import com.vallafen.tms.activity.ticket.TicketListActivity;
import com.vallafen.tms.fragment.HelpFragment;
import com.vallafen.tms.fragment.MainFragment;
import com.vallafen.tms.fragment.NotificationListFragment;
import com.vallafen.tms.tools.ConfirmDialog;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import smartdevelop.ir.eram.showcaseviewlib.GuideView;
import smartdevelop.ir.eram.showcaseviewlib.config.DismissType;
import smartdevelop.ir.eram.showcaseviewlib.config.Gravity;
import smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener;

public class MainActivity extends AppCompatActivity implements MainContract.MainView {


    //***************** UI *****************//
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;
    @BindView(R.id.right_drawer)
    LinearLayout right_drawer;
    @BindView(R.id.btnMenu)
    ImageView btnMenu;
    @BindView(R.id.lblName)
    TextBlock lblName;
    @BindView(R.id.lblUserName)
    TextBlock lblUserName;
    @BindView(R.id.lblMessageCount)
    TextBlock lblMessageCount;
    @BindView(R.id.lblCharge)
    TextBlock lblCharge;
    @BindView(R.id.lstMenu)
    ListView lstMenu;
    @BindView(R.id.bottom_navigation)
    BottomNavigationView bottom_navigation;


    //**************** FIELD ***************//
    private BroadcastReceiver broadcastReceiver;
    private IntentFilter intentFilter;
    private MainContract.MainPresenter presenter;
    /**
     * Rebuilt from builder on every guide step; holds whichever guide view is currently shown.
     */
    private GuideView mGuideView;
    /**
     * Shared by every guide step: each dismissal retargets this same builder, so its content
     * typeface, gravity, dismiss type and listener carry over.
     */
    private GuideView.Builder builder;


    public MainActivity() {
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Reloads the profile, which reaches onSuccess and refreshes the drawer labels and
                // the important-notification popup.
                presenter.getUserComplexProfile();

            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Stored before the presenter is created, so the presenter and anything else reading
        // Constant.APP_CONTEXT sees a valid context.
        Constant.APP_CONTEXT = getApplicationContext();
        // Views must be bound before the presenter calls below, because their results land in
        // callbacks that write to these fields.
        ButterKnife.bind(this);
        presenter = new MainPresenterImpl(this, this);
        presenter.createSideMenu();
        presenter.getUserComplexProfile();
        presenter.getHelpSetting();
        initIntentFilter();
        applyBottomNavFont();
        // Selected before the listener is attached, so this call does not trigger setView; the
        // first fragment is then loaded once, explicitly, below.
        bottom_navigation.setSelectedItemId(R.id.action_feature);
        bottom_navigation.setOnNavigationItemSelectedListener(new NavigationItemSelectedListener());
        setView(Constant.DRAWER_MENU.FEATURE);

        //**************** Location Permission *****************//
        RxPermissions.getInstance(this).request(Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(granted -> {
            if (!granted) {
                Toasty.warning(this, "دسترسی های مورد نیاز داده نشد", Toast.LENGTH_LONG, false).show();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the charge label every time the screen returns to the front, for example after
        // coming back from CreditActivity.
        presenter.getCredit();
    }

    @Override
    protected void onDestroy() {
        // Matches the registration in initIntentFilter, which onCreate always runs.
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    //************* LISTENER and INITIALIZE ***************//

    private void initIntentFilter() {
        intentFilter = new IntentFilter();
        intentFilter.addAction("updateTitle");
        registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * Loads the bold font from assets and walks the bottom navigation children to find its
     * BottomNavigationMenuView and the item views inside it.
     */
    private void applyBottomNavFont() {
        Typeface face = Typeface.createFromAsset(getAssets(), "fonts/iransans_bold.ttf");
        for (int i = 0; i < bottom_navigation.getChildCount(); i++) {
            View view = bottom_navigation.getChildAt(i);
            if (view instanceof BottomNavigationMenuView) {
                BottomNavigationMenuView menuView = (BottomNavigationMenuView) view;
                for (int j = 0; j < menuView.getChildCount(); j++) {
                }
            }
        }
    }


    /**
     * Maps each bottom tab to a DRAWER_MENU value for setView, except action_person, which opens
     * CreditActivity directly. Returning true marks the tapped item as selected; any other id
     * returns false and the selection stays unchanged.
     */
    private class NavigationItemSelectedListener implements BottomNavigationView.OnNavigationItemSelectedListener {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.action_feature:
                    setView(Constant.DRAWER_MENU.FEATURE);
                    return true;
                case R.id.action_message:
                    setView(Constant.DRAWER_MENU.MESSAGE_TAB);
                    return true;
                case R.id.action_person:
                    Intent intent = new Intent(MainActivity.this, CreditActivity.class);
                    startActivity(intent);

                    return true;
                case R.id.action_setting:
                    setView(Constant.DRAWER_MENU.HELP);
                    return true;
            }
            return false;
        }
    }


    /**
     * ButterKnife routes both buttons here; the view id picks between opening the right drawer and
     * starting a new ticket.
     */
    @OnClick({R.id.btnMenu, R.id.btnNewTicket})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnMenu:
                drawer.openDrawer(right_drawer);
                break;
            case R.id.btnNewTicket:
                startActivity(new Intent(this, NewTicketActivity.class));
                break;
        }
    }


    //************** PRESENTER VIEW ******************//
    @Override
    public void onCreateSideMenu(List<MenuModel> list) {
        MenuListAdapter adapter = new MenuListAdapter(list);
        lstMenu.setAdapter(adapter);
        // Each row closes the drawer first, then takes the DRAWER_MENU code from the MenuModel at
        // the clicked position and hands it to setView.
        lstMenu.setOnItemClickListener((adapterView, view, i, l) -> {
            drawer.closeDrawer(GravityCompat.END);
            Constant.DRAWER_MENU selectedMenu = adapter.getItem(i).getCode();
            setView(selectedMenu);
        });
    }

    @Override
    public void getCredit(long value) {
        // The %,d pattern adds grouping separators for the default locale, so 1234567 becomes
        // "1,234,567" before the currency suffix is appended.
        lblCharge.setText(String.format("%,d", value) + " ریال");
    }

    @Override
    public void exit() {
        // Shows a success toast, opens LoginActivity and finishes this activity, so back does not
        // return here.
        Toasty.success(this, getString(R.string.success), Toast.LENGTH_LONG, false).show();
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    public void onNetworkError() {
        Toasty.warning(this, getString(R.string.network_error), Toast.LENGTH_LONG, false).show();
    }

    @Override
    public void navToLogin() {
        // FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing LoginActivity in the task;
        // unlike exit, this activity itself is not finished here.
        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onError(String message) {
        Toasty.error(this, message, Toast.LENGTH_LONG, false).show();
    }


    @Override
    public void onSuccess(UserProfile response, User user) {
        // The prices are kept in Constant for other screens; FA_PRICE also sets the message count
        // below.
        Constant.FA_PRICE = response.getMessagePrice().getFa_Price();
        Constant.EN_PRICE = response.getMessagePrice().getEn_Price();
        int availableMessageCount = 0;
        // Whole messages affordable at the FA price, truncated by the int cast: a credit of 50000
        // at a price of 1200 gives 41. For zero or negative credit the count stays 0.
        if (response.getUserSimpleProfile().getCredit() > 0) {
            availableMessageCount = (int) (response.getUserSimpleProfile().getCredit() / response.getMessagePrice().getFa_Price());
        }
        lblName.setText(response.getUserSimpleProfile().getFirstName() + " " + response.getUserSimpleProfile().getLastName());
        lblUserName.setText(user.getUserName());
        lblCharge.setText(String.format("%,d", response.getUserSimpleProfile().getCredit()) + " ریال");

        lblMessageCount.setText(availableMessageCount + " عدد");


        // Two synthetic notifications with negative IDs may be added to this list from the
        // profile; later code removes entries from it and sends it to PopupActivity, and the cast
        // there requires an ArrayList.
        List<ImportantNotificationModel> importantNotificationModelList = response.getImportantNotificatuion();

        if (!response.isSendDocument()) {
            ImportantNotificationModel model = new ImportantNotificationModel();
            model.setID("-1");
            model.setTopic("ارسال مدارک");
            model.setTxt("مدارک شما کامل نمی باشد.لطفا از منوی سمت راست و قسمت ارسال مدارک اقدام به ارسال مدارک نمائید");

            // Put first so the missing-documents notice leads the popup list.
            importantNotificationModelList.add(0, model);

        }

        if (!response.isHasNumber()) {
            ImportantNotificationModel model = new ImportantNotificationModel();
            model.setID("-2");
            model.setTopic("اختصاص شماره");
            model.setTxt("شما فاقد شماره اختصاصی می باشید.لطفا وارد پنل خود شده و اقدام به خرید شماره نمائید");
            // second position, or the end when the list is still empty
            importantNotificationModelList.add(Math.min(1, importantNotificationModelList.size()), model);

        }


        // Records held by the presenter; any whose id matches a notification and whose expiry time
        // has already passed makes that notification drop out of the popup.
        List<ImportantMessage> importantMessages = presenter.getImportantMessageList();
        Calendar calendar = Calendar.getInstance();

        for (ImportantMessage importantMessage : importantMessages) {
            for (ImportantNotificationModel importantNotificationModel : importantNotificationModelList) {

                // IDs must be numeric strings, as the synthetic "-1" and "-2" are, or
                // Integer.parseInt throws NumberFormatException.
                if (importantMessage.getId() == Integer.parseInt(importantNotificationModel.getID())) {

                    if (importantMessage.getExpire() <= calendar.getTimeInMillis()) {
                        // The break right after the removal leaves the inner for-each before it
                        // can advance over the modified list, which would otherwise throw
                        // ConcurrentModificationException; one message removes at most one
                        // notification.
                        importantNotificationModelList.remove(importantNotificationModel);
                        break;
                    }
                }

            }
        }

        // PopupActivity is started only when at least one notification survives the filtering.
        if (importantNotificationModelList.size() > 0) {
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("list", (ArrayList<? extends Parcelable>) importantNotificationModelList);
            Intent intent = new Intent(this, PopupActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void getHelpSetting(boolean enable) {
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/iransans.ttf");

        // The first step targets btnMenu; the listener then chains the later steps, each dismissal
        // moving to the next target.
        builder = new GuideView.Builder(this)
                .setContentText("برای ارسال تیکت، ارتباط با ما و... از این منو استفاده نمائید")
                .setGravity(Gravity.auto)
                .setDismissType(DismissType.anywhere)
                .setTargetView(btnMenu)
                .setContentTypeFace(typeface)
                .setGuideListener(new GuideListener() {
                    @Override
                    public void onDismiss(View target) {
                        // Later targets are looked up in the view of whatever fragment sits in the
                        // container, so the buttons from btnSendFast to btMessageReport must exist
                        // in that fragment's layout.
                        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
                        View view = fragment.getView();
                        // Chain order: btnMenu, btnSendFast, btnSendMassive, btnReceiveMessage,
                        // btMessageReport, then bottom_navigation; the id of the dismissed target
                        // picks the next one.
                        switch (target.getId()) {
                            case R.id.btnMenu:
                                builder.setContentText("برای ارسال پیامک آسان و سریع این گزینه را انتخاب کنید")
                                        .setTargetView(view.findViewById(R.id.btnSendFast))
                                        .build();


                                break;
                            case R.id.btnSendFast:
                                builder.setContentText("برای ارسال پیامک بصورت انبوه این گزینه را انتخاب کنید\nاین قسمت بزودی فعال خواهد شد")
                                        .setTargetView(view.findViewById(R.id.btnSendMassive))
                                        .build();

                                break;
                            case R.id.btnSendMassive:
                                builder.setContentText("از این قسمت میتوانید گزارش پیام های دریافتی را مشاهده کنید")
                                        .setTargetView(view.findViewById(R.id.btnReceiveMessage))
                                        .build();

                                break;
                            case R.id.btnReceiveMessage:
                                builder.setContentText("از این قسمت میتوانید گزارش پیام های ارسال شده را مشاهده کنید")
                                        .setTargetView(view.findViewById(R.id.btMessageReport))
                                        .build();

                                break;
                            case R.id.btMessageReport:
                                builder.setContentText("از این قسمت میتوانید راهنمای استفاده از برنامه را مشاهده کنید و یا حساب خود را شارژ نمائید و یا از اطلاعیه های سامانه آگاهی پیدا کنید")
                                        .setTargetView(bottom_navigation)
                                        .build();
                                break;
                            case R.id.bottom_navigation:
                                // Dismissing the last step saves the help setting as disabled and
                                // returns before a new guide is built or shown.
                                presenter.saveHelpSetting(false);
                                return;

                        }

                        // Reached after every step except the last; rebuilds from the retargeted
                        // builder and shows the next step.
                        mGuideView = builder.build();
                        mGuideView.show();
                    }
                });
        // Always built so the builder is ready; it is only shown when the presenter reports help
        // as enabled.
        mGuideView = builder.build();

        if (enable) {
            mGuideView.show();
        }

    }

    //*********** FRAGMENT *************//
    private void setView(Constant.DRAWER_MENU selectedMenu) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // A transaction is begun for every menu code but only the fragment cases add operations;
        // the activity cases commit an empty one at the end.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        switch (selectedMenu) {
            case SEND_DOCUMENT:
                Intent intent = new Intent(this, UploadDocumentActivity.class);
                startActivity(intent);
                break;
            case MESSAGES:
                Intent messageReport = new Intent(this, MessageReportActivity.class);
                startActivity(messageReport);
                break;
            case HELP:
                HelpFragment helpFragment = HelpFragment.newInstance();
                String helpFragmentName = helpFragment.getClass().getName();
                // popBackStackImmediate with this name and flag 0 pops back to an existing
                // back-stack entry and returns true, in which case nothing is added; a fresh
                // instance replaces the container only when no entry or fragment with that tag
                // exists.
                if (!fragmentManager.popBackStackImmediate(helpFragmentName, 0) && fragmentManager.findFragmentByTag(helpFragmentName) == null) {
                    fragmentTransaction.replace(R.id.container, helpFragment, helpFragmentName);
                    fragmentTransaction.addToBackStack(helpFragmentName);
                }
                break;
            case BUY_NUMBER:
                User user = presenter.findCurrentUser();
                // The early return also skips the commit at the end, leaving the begun transaction
                // unused.
                if (user == null) {
                    Toasty.error(this, "اطلاعات کاربر یافت نشد", Toast.LENGTH_LONG, false).show();
                    return;
                }
                // Opens a web page in an external app via ACTION_VIEW, passing the stored user
                // name and password as encoded query parameters and Dest=number to select the
                // page.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://smspanel.example/AppAutoLogin.ashx?Username=" + Uri.encode(user.getUserName()) + "&Password=" + Uri.encode(user.getPassword()) + "&Dest=number")));


                break;
            case CHARGE:

                startActivity(new Intent(this, CreditActivity.class));
                break;
            case CHANGE_PASSWORD:
                User currentUser = presenter.findCurrentUser();
                if (currentUser == null) {
                    Toasty.error(this, "اطلاعات کاربر یافت نشد", Toast.LENGTH_LONG, false).show();
                    return;
                }
                // Same auto-login page as BUY_NUMBER, with Dest=pass selecting the page instead.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://smspanel.example/AppAutoLogin.ashx?Username=" + Uri.encode(currentUser.getUserName()) + "&Password=" + Uri.encode(currentUser.getPassword()) + "&Dest=pass")));
                break;
            case FEATURE:
                MainFragment mainFragment = MainFragment.newInstance();
                String mainFragmentName = mainFragment.getClass().getName();
                if (!fragmentManager.popBackStackImmediate(mainFragmentName, 0) && fragmentManager.findFragmentByTag(mainFragmentName) == null) {
                    fragmentTransaction.replace(R.id.container, mainFragment, mainFragmentName);
                    fragmentTransaction.addToBackStack(mainFragmentName);
                }
                break;
            case MESSAGE_TAB:
                NotificationListFragment notificationListFragment = NotificationListFragment.newInstance();
                String notificationListFragmentName = notificationListFragment.getClass().getName();
                if (!fragmentManager.popBackStackImmediate(notificationListFragmentName, 0) && fragmentManager.findFragmentByTag(notificationListFragmentName) == null) {
                    fragmentTransaction.replace(R.id.container, notificationListFragment, notificationListFragmentName);
                    fragmentTransaction.addToBackStack(notificationListFragmentName);
                }
                break;
            case TICKET:
                startActivity(new Intent(this, TicketListActivity.class));
                break;
            case EXIT:

                // The exit request only goes to the presenter on the positive button; the
                // presenter then reports back through exit.
                ConfirmDialog.confirmDialog(this, "", "آیا برای خروج اطمینان دارید؟", new ConfirmDialog.Callback() {
                    @Override
                    public void onPositiveButtonClick(DialogInterface dialog) {
                        dialog.dismiss();
                        presenter.exit();
                    }

                    @Override
                    public void onNegativeButtonClick(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                });
                break;
        }
        // Committing is asynchronous, so the swapped fragment appears after this method returns.
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.commit();

    }


    //******************* MENU LIST ADAPTER **********************//
    private class MenuListAdapter extends BaseAdapter {
        /**
         * Held as passed in, not copied; the ListView reads rows straight from it.
         */
        private List<MenuModel> menuModelList;

        public MenuListAdapter(List<MenuModel> menuModelList) {
            this.menuModelList = menuModelList;
        }


        @Override
        public int getCount() {
            return menuModelList.size();
        }

        @Override
        public MenuModel getItem(int i) {
            return menuModelList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Row ids come from the MenuModel id, not from the position.
            return menuModelList.get(i).getId();
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {

            if (convertView == null) {
                // Inflates a new row only when ListView has none to recycle; recycled rows are
                // refilled below.
                convertView = getLayoutInflater().inflate(R.layout.lst_menu_item, null);
            }


            MenuModel item = menuModelList.get(i);

            TextBlock lblTitle = convertView.findViewById(R.id.lblTitle);
            ImageView imgIcon = convertView.findViewById(R.id.imgIcon);

            lblTitle.setText(item.getTitle());
            // Resolves the model's image name to a drawable id at runtime; getIdentifier returns 0
            // when no drawable has that name.
            imgIcon.setImageResource(getResources().getIdentifier(item.getImage(), "drawable", getPackageName()));


            return convertView;
        }
    }


    @Override
    public void onBackPressed() {

        // An open drawer consumes the back press and is only closed.
        if (drawer.isDrawerOpen(GravityCompat.END)) {
            drawer.closeDrawer(GravityCompat.END);
        } else {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
            // On the two root fragments back means exit, guarded by a double-press window; on
            // other fragments it pops the back stack as usual.
            if (fragment != null && (fragment instanceof MainFragment || fragment instanceof NotificationListFragment)) {
                // Two presses within 2000 ms finish the activity: a press at 10000 ms stores
                // 10000, and a second at 11500 ms passes because 12000 > 11500, while one at 12500
                // ms only shows the hint again.
                if (Constant.BACK_PRESSED + 2000 > System.currentTimeMillis()) {
                    finish();
                } else {
                    Toasty.info(this, getString(R.string.back_button_pressed), Toast.LENGTH_SHORT, false).show();
                }

                // Stored after every press on a root fragment, so each press restarts the 2000 ms
                // window.
                Constant.BACK_PRESSED = System.currentTimeMillis();
            } else {
                super.onBackPressed();
            }

        }


    }
}

/*
 * Lets the user compose one bulk text message, pick a sender number and a send window, and passes
 * the result to OptionMassiveActivity as a MassiveMessageModel. Startup is chained: onCreate asks
 * the contact-group presenter for groups, that callback asks the send-time presenter for sender
 * numbers, and that callback swaps the loading panel for the form and fills the spinner. A
 * TextWatcher recounts message parts on every edit, using the selected number's prefix for
 * non-ASCII text. Text can also come from drafts or from a three-level message bank browsed
 * through presenter callbacks; each remote fetch is covered by one shared non-cancelable progress
 * dialog that the matching callback dismisses.
 */
package com.vallafen.tms.activity.send_message;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog;
import com.mohamadamin.persianmaterialdatetimepicker.time.TimePickerDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.vallafen.component.ButtonView;
import com.vallafen.component.EditableTextBlock;
import com.vallafen.component.TextBlock;
import com.vallafen.component.persian_calendar.PersianCalendar;
import com.vallafen.pc.BankMessageGroupModel;
import com.vallafen.pc.BankMessageModel;
import com.vallafen.pc.BankMessageSubGroupModel;
import com.vallafen.pc.Constant;
import com.vallafen.pc.ContactGroupModel;
import com.vallafen.pc.MassiveMessageModel;
import com.vallafen.pc.PhoneNumber;
import com.vallafen.pc.SendTimeModel;
import com.vallafen.pc.draft_message.DraftMessage;
import com.vallafen.presenter.bank_message.BankMessageContract;
import com.vallafen.presenter.bank_message.BankMessagePresenterImpl;
import com.vallafen.presenter.contact_group.ContactGroupContract;
import com.vallafen.presenter.contact_group.ContactGroupPresenterImpl;
import com.vallafen.presenter.send_time.SendTimeContract;
import com.vallafen.presenter.send_time.SendTimePresenterImpl;
import com.vallafen.tms.R;
import com.vallafen.tms.activity.LoginActivity;
import com.wafflecopter.multicontactpicker.ContactResult;
import com.wafflecopter.multicontactpicker.MultiContactPicker;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the view of three presenters at once; each presenter is built with this activity and
 * reports back through the callback methods implemented below.
 */
public class SendMassiveActivity extends AppCompatActivity implements SendTimeContract.SendTimeView,
        ContactGroupContract.ContactGroupView, BankMessageContract.BankMessageView {
    /**
     * Bound by ButterKnife.bind in onCreate; getPhoneNumbers hides llLoading and shows llData once
     * the sender numbers arrive.
     */
    @BindView(R.id.llLoading)
    LinearLayout llLoading;
    @BindView(R.id.prbLoading)
    ProgressBar prbLoading;
    @BindView(R.id.llData)
    CoordinatorLayout llData;
    @BindView(R.id.btnRetry)
    ButtonView btnRetry;
    /**
     * Holds PhoneNumber items from NumberAdapter; the selected number's prefix decides the part
     * size of non-ASCII text and becomes the sender of the massive message.
     */
    @BindView(R.id.ddlNumber)
    AppCompatSpinner ddlNumber;
    @BindView(R.id.txtMessage)
    EditableTextBlock txtMessage;
    @BindView(R.id.lblMessageCount)
    TextBlock lblMessageCount;
    @BindView(R.id.btnFromDateTime)
    ButtonView btnFromDateTime;
    @BindView(R.id.btnToDateTime)
    ButtonView btnToDateTime;

    /**
     * Read from the launching intent's extras and used on send to choose the bank id; it keeps its
     * null default when the intent carries no extras.
     */
    private Constant.SENDER_MASSIVE senderMassive;
    /**
     * Shared by every remote fetch started from this screen; it is made non-cancelable so the user
     * waits for the callback that dismisses it.
     */
    private ProgressDialog pDialog;
    private SendTimeContract.SendTimePresenter sendTimePresenter;
    private BankMessageContract.BankMessagePresenter bankMessagePresenter;
    private ContactGroupContract.ContactGroupPresenter contactGroupPresenter;


    /**
     * Replaced as a whole by the getContactGroupList callback; the list the constructor creates
     * covers the time before that.
     */
    private List<ContactGroupModel> contactGroupModelList;
    private List<SendTimeModel> sendTimeModelList;
    /**
     * Number of SMS parts the current text needs; it is recomputed on each edit and again on send,
     * and the send-time value is the one put in the model.
     */
    private int messageCount = 1;
    /**
     * Send window bounds in epoch milliseconds, set to the current instant by initDateTimeButton
     * and replaced by the pickers; the send step treats zero or less as the current time when
     * choosing the offset.
     */
    private long fromDateTime = 0;
    private long toDateTime = 0;
    /**
     * Request code that onActivityResult must see before it reads a MultiContactPicker result.
     */
    private final int PICK_CONTACT = 1;
    /**
     * Id of the last bank group picked, kept so the back button of the message list can refetch
     * that group's subgroups.
     */
    private int selectedCategoryId = 0;

    /**
     * Built in a field initializer, so it exists before onCreate requests the contacts permission.
     */
    RxPermissions rxPermissions = RxPermissions.getInstance(this);


    /**
     * Starts both lists empty so adapters and dialogs built before any presenter callback see zero
     * items rather than null.
     */
    public SendMassiveActivity() {
        contactGroupModelList = new ArrayList<>();
        sendTimeModelList = new ArrayList<>();
    }

    /**
     * Presenters must exist before getContactGroupList is called, because its callback at once
     * uses sendTimePresenter; views must be bound before the helpers below touch txtMessage and
     * the date buttons.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_massive);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ButterKnife.bind(this);
        sendTimePresenter = new SendTimePresenterImpl(this);
        bankMessagePresenter = new BankMessagePresenterImpl(this);
        contactGroupPresenter = new ContactGroupPresenterImpl(this);
        contactGroupPresenter.getContactGroupList();

        // Extras are optional; without them senderMassive stays null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            senderMassive = (Constant.SENDER_MASSIVE) bundle.getSerializable(Constant.MASSIVE_SENDER);
        }
        initEditText();
        initProgressDialog();
        initDateTimeButton();
        // A denial only shows a warning toast; the screen stays open and usable.
        rxPermissions.request(Manifest.permission.READ_CONTACTS)
                .subscribe(granted -> {
                    if (!granted) {
                        Toasty.warning(this, "دسترسی های مورد نیاز داده نشد", Toast.LENGTH_LONG, false).show();
                    }
                });
    }


    /**
     * Recounts on every change so lblMessageCount reads length/part-size(parts).
     */
    private void initEditText() {
        txtMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Read on every edit because the part size for non-ASCII text depends on the
                // sender prefix selected at that moment.
                PhoneNumber phoneNumber = (PhoneNumber) ddlNumber.getSelectedItem();

                // Pure ASCII text is split into parts of 160 characters.
                if (!isNonASCIIMessage(s.toString())) {

                    // Example: 161 ASCII characters split at 0 and 160, giving 2 parts; empty text
                    // gives 0 parts.
                    messageCount = splitToNChar(s.toString(), 160);
                    lblMessageCount.setText(s.length() + "/" + 160 + "(" + messageCount + ")");
                } else {
                    // The part size stays 70 unless the text is longer than 70, in which case the
                    // prefix can shrink it: 66 for numbers starting with 5000, 67 for 3000 or 983.
                    messageCount = 0;
                    int maxCharCount = 70;
                    if (phoneNumber.getPhoneNumber().startsWith("5000") && s.length() > 70) {
                        // Example: 140 characters from a 5000 number split at 0, 66 and 132,
                        // giving 3 parts; the assignment inside the call also updates maxCharCount
                        // for the label.
                        messageCount = splitToNChar(s.toString(), maxCharCount = 66);
                    } else if ((phoneNumber.getPhoneNumber().startsWith("3000") || phoneNumber.getPhoneNumber().startsWith("983")) && s.length() > 70) {
                        messageCount = splitToNChar(s.toString(), maxCharCount = 67);
                    } else {
                        // Reached for 70 characters or fewer, or for any other prefix; 70
                        // characters give 1 part, while 71 from such a prefix give 2.
                        messageCount = splitToNChar(s.toString(), maxCharCount);
                    }
                    // Shows the part size actually used, so the label reads for instance
                    // 140/66(3).
                    lblMessageCount.setText(s.length() + "/" + maxCharCount + "(" + messageCount + ")");
                }
            }


            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    // Returns true when the message contains a non-ASCII character
    public boolean isNonASCIIMessage(String message) {
        // Stops at the first code point above 127; an empty message yields false. The result picks
        // the counting branch while typing and sets the Persian flag on send.
        boolean isNonASCII = false;
        for (int i = 0; i < Character.codePointCount(message, 0, message.length()); i++) {
            int c = message.codePointAt(i);
            if (c < 0 || c > 127) {
                isNonASCII = true;
                break;
            }
        }
        return isNonASCII;
    }

    /**
     * Steps i by size and counts the chunks, so the result equals length divided by size rounded
     * up, e.g. 150 with size 66 gives 3. Length is counted in UTF-16 chars, not code points. size
     * must be positive or the loop never advances; the callers here pass 66, 67, 70 or 160.
     */
    private int splitToNChar(String text, int size) {
        List<String> parts = new ArrayList<>();
        int length = text.length();
        for (int i = 0; i < length; i += size) {
            parts.add(text.substring(i, Math.min(length, i + size)));
        }
        return parts.size();
    }

    /**
     * Built once and reused for every fetch; both cancel paths are turned off so only a callback
     * or a dialog action closes it.
     */
    private void initProgressDialog() {
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Both buttons and both bounds start at the same current instant, so an untouched window has
     * zero length.
     */
    private void initDateTimeButton() {
        PersianCalendar persianCalendar = new PersianCalendar();
        btnFromDateTime.setText(persianCalendar.getPersianLongDateTime());
        btnToDateTime.setText(persianCalendar.getPersianLongDateTime());
        fromDateTime = toDateTime = persianCalendar.getTimeInMillis();

    }

    @OnClick({R.id.btnCancel, R.id.btnFromDateTime, R.id.btnMessageBank, R.id.btnMessageDraft, R.id.btnRetry, R.id.btnSend, R.id.btnToDateTime})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSend:


                // The sender is read again at send time; its prefix chooses the part size below.
                PhoneNumber phoneNumber = (PhoneNumber) ddlNumber.getSelectedItem();
                String msgTxt = txtMessage.getText().toString();
                // matches("") is true only for the empty string, so text made of spaces passes
                // this check.
                if (msgTxt.matches("")) {
                    Toasty.warning(this, "متن پیام را وارد نمائید", Toast.LENGTH_LONG, false).show();
                    return;
                }
                // The suffix is added at most once: text that already ends with it, such as a
                // reused draft, is sent unchanged.
                if (!msgTxt.endsWith("لغو11"))
                    msgTxt = msgTxt + '\n' + "لغو11";
                // The parts are counted on the text as sent: the suffix makes it non-ASCII, so the
                // part sizes of onTextChanged's non-ASCII branch apply.
                String prefix = phoneNumber.getPhoneNumber();
                // Example: 200 characters from a 3000 number use 67 and give 3 parts; 70
                // characters or fewer always use 70 and give 1 part, whatever the prefix.
                messageCount = splitToNChar(msgTxt, msgTxt.length() <= 70 ? 70 : prefix.startsWith("5000") ? 66
                        : prefix.startsWith("3000") || prefix.startsWith("983") ? 67 : 70);

                Intent intent = new Intent(this, OptionMassiveActivity.class);
                // Offset in seconds (3:30 or 4:30 hours) depending on the Persian half-year
                PersianCalendar persianCalendarStart;
                // getPersianMonth is zero-based, so adding one and testing above 6 selects months
                // seven to twelve and 12600 s; months one to six get 16200 s.
                int startOffset = 0;
                // A bound of zero or less falls back to the current time only for choosing the
                // offset; the raw bound is still what is sent below.
                if (fromDateTime > 0) {
                    persianCalendarStart = new PersianCalendar(fromDateTime);
                } else {
                    persianCalendarStart = new PersianCalendar();
                }

                if (persianCalendarStart.getPersianMonth() + 1 > 6) {
                    startOffset = 12600;
                } else {
                    startOffset = 16200;
                }

                PersianCalendar persianCalendarEnd;
                int endOffset = 0;
                if (toDateTime > 0) {
                    persianCalendarEnd = new PersianCalendar(toDateTime);
                } else {
                    persianCalendarEnd = new PersianCalendar();
                }

                // Same half-year rule as for the start, written with the condition reversed.
                if (persianCalendarEnd.getPersianMonth() + 1 <= 6) {
                    endOffset = 16200;
                } else {
                    endOffset = 12600;
                }


                MassiveMessageModel massiveMessageModel = new MassiveMessageModel();
                massiveMessageModel.setPhoneNumber(phoneNumber.getPhoneNumber());
                massiveMessageModel.setTextMessage(msgTxt);
                // Milliseconds become seconds before the offset is added: 1,700,000,000,000 ms in
                // months one to six becomes 1,700,000,000 + 16,200 = 1,700,016,200.
                massiveMessageModel.setStartDatetime((fromDateTime / 1000) + startOffset);
                massiveMessageModel.setEndDataTime((toDateTime / 1000) + endOffset);
                // The suffix added above contains non-ASCII letters, so isNonASCIIMessage returns
                // true here for every message that reaches this line.
                massiveMessageModel.setPersian(isNonASCIIMessage(msgTxt));
                massiveMessageModel.setMassiveSender(senderMassive);
                massiveMessageModel.setMessageCount(messageCount);

                // Each listed sender type fixes one bank id; any other value leaves setBankId
                // uncalled.
                switch (senderMassive) {


                    case IRANCELL:
                        massiveMessageModel.setBankId("CAB3B9F8-A5D6-41F8-BE67-95839DF00230");
                        break;
                    case IRANCELL_2:
                        massiveMessageModel.setBankId("0D8B255D-8985-431A-A3C2-1C136BB38092");

                        break;

                    case OLD_GENDER:
                        //جنسیت سابق
                        massiveMessageModel.setBankId("3A0D29CC-384A-4F67-937B-9ADB360F4285");
                        break;
                    case POSTAL_CODE_7_PROVINCE:
                        //کد پستی
                        massiveMessageModel.setBankId("88DFC8A5-4BA2-4650-B050-DB1979087B31");
                        break;
                    case AREA:
                        //منطقه
                        massiveMessageModel.setBankId("9CFE4C95-E428-4AD2-8ED6-3D268E05E469");
                        break;
                    case JOBS:
                        massiveMessageModel.setBankId("CEE17C1E-A376-4AD5-8B08-89865123AA41");
                        break;
                    case POSTAL_CODE:
                        massiveMessageModel.setBankId("0A34AAF0-D2EE-47DA-B86A-FF0CFF874810");
                        break;


                }

                // The whole model travels as one Serializable extra under Constant.MASSIVE_MODEL.
                Bundle bundle = new Bundle();
                bundle.putSerializable(Constant.MASSIVE_MODEL, massiveMessageModel);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.btnFromDateTime:
                showDateTimeDialog(true);
                break;
            case R.id.btnToDateTime:
                showDateTimeDialog(false);
                break;
            case R.id.btnMessageDraft:
                showDraftMessageDialog();
                break;
            // The group list arrives in getBankMessageGroupModelList, which dismisses this dialog
            // and opens the first bank level.
            case R.id.btnMessageBank:
                pDialog.setMessage("دریافت لیست گروه ها...");
                pDialog.show();
                bankMessagePresenter.getBankMessageGroupModelList();
                break;
            // Leaves the screen without sending anything.
            case R.id.btnCancel:
                finish();
                break;

        }
    }

    /**
     * A date picker opens a time picker; only the time callback stores a value, so dismissing
     * either picker leaves the old bound and label untouched.
     */
    private void showDateTimeDialog(boolean isFrom) {
        final PersianCalendar now = new PersianCalendar();
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                (view, year, monthOfYear, dayOfMonth) -> {

                    TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(
                            (timeView, hourOfDay, minute) -> {
                                PersianCalendar pickedCal = new PersianCalendar();
                                // monthOfYear is zero-based, which is why the labels below add one
                                // to it.
                                pickedCal.setPersianDate(year, monthOfYear, dayOfMonth);
                                pickedCal.set(PersianCalendar.HOUR_OF_DAY, hourOfDay);
                                pickedCal.set(PersianCalendar.MINUTE, minute);
                                pickedCal.set(PersianCalendar.SECOND, 0);
                                if (isFrom) {
                                    // Label example: year 1402, month index 0, day 5 and 9:07 give
                                    // 1402/01/05 09:07.
                                    btnFromDateTime.setText(year + "/" + formatToMilitary(monthOfYear + 1) + '/' + formatToMilitary(dayOfMonth) + ' ' + formatToMilitary(hourOfDay) + ':' + formatToMilitary(minute));
                                    fromDateTime = pickedCal.getTimeInMillis();
                                } else {
                                    btnToDateTime.setText(year + "/" + formatToMilitary(monthOfYear + 1) + '/' + formatToMilitary(dayOfMonth) + ' ' + formatToMilitary(hourOfDay) + ':' + formatToMilitary(minute));
                                    toDateTime = pickedCal.getTimeInMillis();
                                }
                            },
                            now.get(PersianCalendar.HOUR_OF_DAY),
                            now.get(PersianCalendar.MINUTE),
                            true
                    );
                    timePickerDialog.show(getFragmentManager(), "Timepickerdialog");
                },
                now.getPersianYear(),
                now.getPersianMonth(),
                now.getPersianDay());
        datePickerDialog.show(getFragmentManager(), "Datepickerdialog");
    }


    /**
     * Pads one-digit values with a leading zero: 7 becomes "07", 12 stays "12".
     */
    private String formatToMilitary(int st) {
        return st < 10 ? "0" + st : String.valueOf(st);
    }

    /**
     * Lists the groups in contactGroupModelList; choosing one requests that group's numbers, and
     * getContactGroupNumber later closes the progress dialog.
     */
    private void showServerGroupDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        ContactGroupAdapter contactGroupAdapter = new ContactGroupAdapter(contactGroupModelList);
        builder.setAdapter(contactGroupAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                final ContactGroupModel contactGroupModel = contactGroupModelList.get(i);
                pDialog.setMessage("دریافت لیست شماره های گروه...");
                pDialog.show();
                contactGroupPresenter.getContactGroupNumber(contactGroupModel.getId());
            }
        });
        builder.show();
    }

    /**
     * Drafts come straight from the contact-group presenter with no progress dialog; choosing one
     * replaces the message text, which fires the TextWatcher and recounts the parts.
     */
    private void showDraftMessageDialog() {
        List<DraftMessage> managedDraftMessageList = contactGroupPresenter.getDraftMessageList();
        DraftMessageAdapter managedDraftMessageAdapter = new DraftMessageAdapter(managedDraftMessageList);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setAdapter(managedDraftMessageAdapter, (dialog, which) -> {
            DraftMessage selectedDraftMessage = managedDraftMessageList.get(which);
            txtMessage.setText(selectedDraftMessage.getMessage());
        });
        builder.show();
    }

    /**
     * First step of the startup chain: the groups are stored and only then are sender numbers
     * requested, so the number list never loads before the groups.
     */
    @Override
    public void getContactGroupList(List<ContactGroupModel> contactGroupModelList) {
        this.contactGroupModelList = contactGroupModelList;
        sendTimePresenter.getPhoneNumbers();
    }

    @Override
    public void getContactGroupNumber(String numbers, String cats) {
        if (pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * With CLEAR_TOP, an existing LoginActivity in the task is brought forward and the activities
     * above it, this one included, are removed.
     */
    @Override
    public void navToLogin() {
        Intent i = new Intent(this, LoginActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    /**
     * Each bank callback first dismisses the shared progress dialog and then opens the dialog for
     * its own level.
     */
    @Override
    public void getBankMessageGroupModelList(List<BankMessageGroupModel> bankMessageGroupModelList) {
        if (pDialog.isShowing()) {
            pDialog.dismiss();
        }
        showBankMessageGroupDialog(bankMessageGroupModelList);
    }

    @Override
    public void getBankMessageSubGroupModelList(List<BankMessageSubGroupModel> bankMessageSubGroupModelList) {
        if (pDialog.isShowing()) {
            pDialog.dismiss();
        }
        showBankMessageSubGroupDialog(bankMessageSubGroupModelList);
    }

    @Override
    public void getBankMessageModelList(List<BankMessageModel> bankMessageModelList) {
        if (pDialog.isShowing()) {
            pDialog.dismiss();
        }
        showBankMessageDialog(bankMessageModelList);
    }


    /**
     * Both error callbacks dismiss any pending progress dialog, since it cannot be cancelled by
     * the user, and then show a toast.
     */
    @Override
    public void onNetworkError() {
        if (pDialog.isShowing()) {
            pDialog.dismiss();
        }
        Toasty.warning(this, getString(R.string.network_error), Toast.LENGTH_LONG, false).show();
    }

    @Override
    public void onError(String message) {
        if (pDialog.isShowing()) {
            pDialog.dismiss();
        }
        Toasty.error(this, message, Toast.LENGTH_LONG, false).show();
    }

    /**
     * Last step of the startup chain: the form replaces the loading panel only here, so the
     * spinner has items before the user can type or send.
     */
    @Override
    public void getPhoneNumbers(List<PhoneNumber> numbers) {
        llLoading.setVisibility(View.GONE);
        llData.setVisibility(View.VISIBLE);
        NumberAdapter numberAdapter = new NumberAdapter(numbers);
        ddlNumber.setAdapter(numberAdapter);
    }

    /**
     * The toast is posted after finish(); Android toasts outlive the activity that shows them.
     */
    @Override
    public void onSuccess(String message) {
        finish();
        Toasty.success(this, message, Toast.LENGTH_LONG, false).show();
    }


    /**
     * Only a result with RESULT_OK and PICK_CONTACT is read; for each contact the first number has
     * dashes and spaces removed, and a contact without numbers yields an empty string. Errors
     * while reading are printed and otherwise ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == PICK_CONTACT) {
            try {
                List<ContactResult> results = MultiContactPicker.obtainResult(data);

                for (ContactResult result : results) {
                    String uNumber = "";
                    if (result.getPhoneNumbers().size() > 0) {
                        uNumber = result.getPhoneNumbers().get(0).getNumber().replace("-", "").replace(" ", "");
                    }
                }
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }
    }


    /**
     * First bank level: picking a group stores its id in selectedCategoryId before requesting its
     * subgroups.
     */
    private void showBankMessageGroupDialog(List<BankMessageGroupModel> bankMessageGroupModelList) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        BankMessageAdapter messageAdapter = new BankMessageAdapter(bankMessageGroupModelList);
        builder.setAdapter(messageAdapter, (dialog, which) -> {
            BankMessageGroupModel groupModel = bankMessageGroupModelList.get(which);
            selectedCategoryId = groupModel.getId();
            pDialog.setMessage("دریافت زیرمجموعه های گروه...");
            pDialog.show();
            bankMessagePresenter.getBankMessageSubGroupModelList(groupModel.getId());
        });
        builder.show();
    }

    /**
     * Second bank level: the negative button reloads the group list and picking a subgroup
     * requests its messages; touches outside do not close it.
     */
    private void showBankMessageSubGroupDialog(List<BankMessageSubGroupModel> bankMessageSubGroupModelList) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setNegativeButton("بازگشت به لیست گروه ها", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Dismissing first resets the shared progress dialog before it is reused for the
                // group request.
                pDialog.dismiss();
                pDialog.setMessage("دریافت لیست گروه ها...");
                pDialog.show();
                bankMessagePresenter.getBankMessageGroupModelList();
            }
        });
        BankMessageAdapter messageAdapter = new BankMessageAdapter(bankMessageSubGroupModelList);
        builder.setAdapter(messageAdapter, (dialog, which) -> {
            dialog.dismiss();
            BankMessageSubGroupModel subGroupModel = bankMessageSubGroupModelList.get(which);
            pDialog.setMessage("دریافت لیست پیام ها...");
            pDialog.show();
            bankMessagePresenter.getBankMessageModelList(subGroupModel.getId());
        });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The buttons are looked up after show(), once the dialog's views exist, then given the
        // bundled font and the primary color.
        AppCompatButton okBtn = dialog.getWindow().findViewById(android.R.id.button1);
        AppCompatButton cancelBtn = dialog.getWindow().findViewById(android.R.id.button2);
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/iransans.ttf");
        okBtn.setTypeface(tf);
        okBtn.setTextColor(getResources().getColor(R.color.colorPrimary));

        cancelBtn.setTypeface(tf);
        cancelBtn.setTextColor(getResources().getColor(R.color.colorPrimary));

    }

    /**
     * Third bank level: the back button refetches the subgroups of selectedCategoryId, and picking
     * a message copies its body into the editor, which triggers the part recount.
     */
    private void showBankMessageDialog(List<BankMessageModel> bankMessageList) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setNegativeButton("بازگشت به لیست پیام ها", (dialogInterface, i) -> {
            dialogInterface.dismiss();
            pDialog.setMessage("دریافت زیرمجموعه های گروه...");
            pDialog.show();
            bankMessagePresenter.getBankMessageSubGroupModelList(selectedCategoryId);
        });
        BankMessageAdapter messageAdapter = new BankMessageAdapter(bankMessageList);
        builder.setAdapter(messageAdapter, (dialog, which) -> {
            BankMessageModel model = bankMessageList.get(which);
            txtMessage.setText(model.getBody());
        });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        AppCompatButton okBtn = dialog.getWindow().findViewById(android.R.id.button1);
        AppCompatButton cancelBtn = dialog.getWindow().findViewById(android.R.id.button2);
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/iransans.ttf");
        okBtn.setTypeface(tf);
        okBtn.setTextColor(getResources().getColor(R.color.colorPrimary));

        cancelBtn.setTypeface(tf);
        cancelBtn.setTextColor(getResources().getColor(R.color.colorPrimary));

    }


    /**
     * Shows each draft's text in a row; getItemId exposes the draft's own id.
     */
    private class DraftMessageAdapter extends BaseAdapter {
        private List<DraftMessage> draftMessageList;

        public DraftMessageAdapter(List<DraftMessage> draftMessageList) {
            this.draftMessageList = draftMessageList;
        }

        @Override
        public int getCount() {
            return draftMessageList.size();
        }

        @Override
        public DraftMessage getItem(int i) {
            return draftMessageList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return draftMessageList.get(i).getId();
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A recycled row is reused as is; only when none is given is a row inflated, without a
            // parent.
            if (view == null)
                view = getLayoutInflater().inflate(R.layout.lst_message_item, null);
            final DraftMessage draftMessage = getItem(i);
            TextBlock lblTitle = view.findViewById(R.id.lblTitle);
            lblTitle.setText(draftMessage.getMessage());
            return view;
        }
    }

    /**
     * Rows show the group's name and contact count; every row id is 0.
     */
    private class ContactGroupAdapter extends BaseAdapter {
        private List<ContactGroupModel> contactGroupModelList;

        public ContactGroupAdapter(List<ContactGroupModel> contactGroupModelList) {
            this.contactGroupModelList = contactGroupModelList;
        }

        @Override
        public int getCount() {
            return contactGroupModelList.size();
        }

        @Override
        public ContactGroupModel getItem(int i) {
            return contactGroupModelList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null)
                view = getLayoutInflater().inflate(R.layout.lst_contact_group_item, null);
            final ContactGroupModel contactGroupModel = getItem(i);
            TextBlock lblName = view.findViewById(R.id.lblName);
            TextBlock lblCount = view.findViewById(R.id.lblCount);
            lblName.setText("نام گروه: " + contactGroupModel.getName());
            lblCount.setText("تعداد مخاطبین: " + contactGroupModel.getCount() + " عدد");
            return view;
        }
    }

    /**
     * Spinner adapter whose rows read number-title; getItem returns the PhoneNumber that the edit
     * and send steps cast from getSelectedItem.
     */
    private class NumberAdapter extends BaseAdapter {
        List<PhoneNumber> numberList;

        public NumberAdapter(List<PhoneNumber> numberList) {
            this.numberList = numberList;
        }

        @Override
        public int getCount() {
            return numberList.size();
        }

        @Override
        public PhoneNumber getItem(int i) {
            return numberList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null)
                view = getLayoutInflater().inflate(R.layout.send_time_spinner_item_layout, null);
            PhoneNumber phoneNumber = getItem(i);
            TextBlock lblTitle = view.findViewById(R.id.lblTitle);
            lblTitle.setText(phoneNumber.getPhoneNumber() + '-' + phoneNumber.getTitle());
            return view;
        }
    }


    /**
     * One raw-typed adapter serves all three bank levels; getView picks the label by runtime type:
     * group name, subgroup name or message body. Any other element type leaves the row's label as
     * inflated or recycled.
     */
    private class BankMessageAdapter extends BaseAdapter {
        private List list;

        public BankMessageAdapter(List list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null)
                view = getLayoutInflater().inflate(R.layout.lst_message_item, null);
            final Object object = getItem(i);
            TextBlock lblTitle = view.findViewById(R.id.lblTitle);
            if (object instanceof BankMessageGroupModel) {
                lblTitle.setText(((BankMessageGroupModel) object).getName());
            } else if (object instanceof BankMessageSubGroupModel) {
                lblTitle.setText(((BankMessageSubGroupModel) object).getSubCategoryName());
            } else if (object instanceof BankMessageModel) {
                lblTitle.setText(((BankMessageModel) object).getBody());
            }
            return view;
        }
    }
}

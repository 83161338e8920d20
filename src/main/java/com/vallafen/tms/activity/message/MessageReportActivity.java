/*
 * Lists messages received on a chosen number of the account between two dates, and loads further
 * pages when asked. onCreate sets the start time to 00:00:00 and the end to 23:59:59, shows the
 * loading panel and asks the presenter for the numbers. When onClick gets Submit, it clears the
 * list and loads page 1. More loads the next page and appends it. The page field holds the last
 * page asked for, so Retry repeats that request, or asks for the numbers again if none have
 * arrived.
 */
package com.vallafen.tms.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog;
import com.vallafen.component.ButtonView;
import com.vallafen.component.TextBlock;
import com.vallafen.component.persian_calendar.PersianCalendar;
import com.vallafen.pc.Constant;
import com.vallafen.pc.PhoneNumber;
import com.vallafen.pc.ReceiveMessageModel;
import com.vallafen.pc.ReceiveMessageResponse;
import com.vallafen.presenter.receive_message.ReceiveMessageContract;
import com.vallafen.presenter.receive_message.ReceiveMessagePresenterImpl;
import com.vallafen.tms.R;
import com.vallafen.tms.activity.LoginActivity;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

/**
 * Received messages of one of the account's numbers between two dates, a page at a time.
 */
public class MessageReportActivity extends AppCompatActivity implements ReceiveMessageContract.ReceiveMessageView {

    @BindView(R.id.llLoading)
    LinearLayout llLoading;
    @BindView(R.id.prbLoading)
    ProgressBar prbLoading;
    @BindView(R.id.btnRetry)
    ButtonView btnRetry;
    @BindView(R.id.llData)
    LinearLayout llData;
    @BindView(R.id.ddlNumber)
    AppCompatSpinner ddlNumber;
    @BindView(R.id.btnStartDate)
    ButtonView btnStartDate;
    @BindView(R.id.btnEndDate)
    ButtonView btnEndDate;

    private LinearLayout llMessages;
    private ButtonView btnMore;
    private ReceiveMessageContract.ReceiveMessagePresenter presenter;
    private List<PhoneNumber> numbers = new ArrayList<>();
    private final PersianCalendar startDate = new PersianCalendar();
    private final PersianCalendar endDate = new PersianCalendar();
    /**
     * The last page asked for; it starts at 1 and load sets it before each request.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_report);
        Constant.APP_CONTEXT = getApplicationContext();
        ButterKnife.bind(this);
        llMessages = findViewById(R.id.llMessages);
        btnMore = findViewById(R.id.btnMore);
        // Asks for the page after the last one requested; its messages are added below those
        // already shown.
        btnMore.setOnClickListener(v -> load(page + 1));
        // The start gets 00:00:00 and the end 23:59:59, so a range that starts and ends on one
        // date covers that whole day.
        setDay(startDate, btnStartDate, 0, 0, 0);
        setDay(endDate, btnEndDate, 23, 59, 59);
        presenter = new ReceiveMessagePresenterImpl(this);
        loading();
        presenter.getUserNumberList();
    }

    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnRetry:
                loading();
                // With no numbers yet, the failed request was the number list. Otherwise it was a
                // message page, which is asked for again.
                if (numbers.isEmpty()) presenter.getUserNumberList();
                else load(page);
                break;
            case R.id.btnStartDate:
                pickDate(startDate, btnStartDate);
                break;
            case R.id.btnEndDate:
                pickDate(endDate, btnEndDate);
                break;
            case R.id.btnSubmit:
                // A new search empties the list and starts at page 1, because
                // getReceiveMessageList only appends.
                llMessages.removeAllViews();
                load(1);
                break;
        }
    }

    private void load(int page) {
        // Nothing is asked for until the number list has arrived, since the number comes from it.
        if (numbers.isEmpty()) return;
        this.page = page;
        loading();
        // The spinner's labels were built from numbers in the same order, so the selected position
        // indexes this list.
        PhoneNumber number = numbers.get(ddlNumber.getSelectedItemPosition());
        // Both range ends are sent as getTimeInMillis values, along with the page.
        presenter.getReceiveMessageList(number.getPhoneNumber(), startDate.getTimeInMillis(), endDate.getTimeInMillis(), page);
    }

    private void pickDate(PersianCalendar calendar, ButtonView button) {
        DatePickerDialog.newInstance((view, year, monthOfYear, dayOfMonth) -> {
            calendar.setPersianDate(year, monthOfYear, dayOfMonth);
            // The button shows the first ten characters of the long date-time string.
            button.setText(calendar.getPersianLongDateTime().substring(0, 10));
        }, calendar.getPersianYear(), calendar.getPersianMonth(), calendar.getPersianDay()).show(getFragmentManager(), "Datepickerdialog");
    }

    /**
     * Sets the time of day of a range end (the start or the end of its day) and shows its date.
     */
    private void setDay(PersianCalendar calendar, ButtonView button, int hour, int minute, int second) {
        calendar.set(PersianCalendar.HOUR_OF_DAY, hour);
        calendar.set(PersianCalendar.MINUTE, minute);
        calendar.set(PersianCalendar.SECOND, second);
        button.setText(calendar.getPersianLongDateTime().substring(0, 10));
    }

    private void loading() {
        llLoading.setVisibility(View.VISIBLE);
        prbLoading.setVisibility(View.VISIBLE);
        btnRetry.setVisibility(View.GONE);
        llData.setVisibility(View.GONE);
    }

    private void showData() {
        llLoading.setVisibility(View.GONE);
        llData.setVisibility(View.VISIBLE);
    }

    @Override
    public void getUserNumberList(List<PhoneNumber> list) {
        numbers = list;
        List<String> labels = new ArrayList<>();
        for (PhoneNumber number : list) labels.add(number.getPhoneNumber());
        ddlNumber.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, labels));
        showData();
    }

    @Override
    public void getReceiveMessageList(ReceiveMessageResponse response) {
        for (ReceiveMessageModel message : response.getReceivedMsgs()) {
            View item = getLayoutInflater().inflate(R.layout.lst_message_item, llMessages, false);
            TextBlock lblTitle = item.findViewById(R.id.lblTitle);
            // getDate is multiplied by 1000, which treats it as seconds; a value of 1700 becomes
            // 1700000 milliseconds.
            PersianCalendar date = new PersianCalendar(message.getDate() * 1000);
            lblTitle.setText(message.getMobile() + "  " + date.getPersianLongDateTime() + "\n" + message.getMsgBody());
            llMessages.addView(item);
        }
        // More stays visible only while the returned page is below the total; on page 3 of 3 it is
        // hidden.
        btnMore.setVisibility(response.getPage() < response.getTotalPage() ? View.VISIBLE : View.GONE);
        showData();
    }

    @Override
    protected void onDestroy() {
        presenter.unsubscribe();
        super.onDestroy();
    }

    @Override
    public void navToLogin() {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    public void onNetworkError() {
        // Goes through onError, so a network failure also leaves Retry showing.
        onError(getString(R.string.network_error));
    }

    @Override
    public void onError(String error) {
        // The loading panel stays up with only Retry inside it, since loading had hidden llData.
        prbLoading.setVisibility(View.GONE);
        btnRetry.setVisibility(View.VISIBLE);
        Toasty.error(this, error, Toast.LENGTH_LONG, false).show();
    }
}

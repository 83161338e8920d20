/*
 * Lists the panel's notices. Each row is rendered from HTML as a bold topic, a Persian-calendar
 * date and the notice text. onCreateView builds a new presenter and requests the list every time
 * the view is created, and the presenter answers through the view methods. The answer can arrive
 * after the fragment has lost its context, so the toast and list callbacks check getContext first
 * and do nothing without one.
 */
package com.vallafen.tms.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.vallafen.component.persian_calendar.PersianCalendar;
import com.vallafen.pc.NotificationModel;
import com.vallafen.presenter.notification.NotificationContract;
import com.vallafen.presenter.notification.NotificationPresenterImpl;
import com.vallafen.tms.R;
import com.vallafen.tms.activity.LoginActivity;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

/**
 * The panel's notices.
 */
public class NotificationListFragment extends Fragment implements NotificationContract.NotificationView {

    private ListView lstNotification;

    public static NotificationListFragment newInstance() {
        return new NotificationListFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification_list, container, false);
        lstNotification = view.findViewById(R.id.lstNotification);
        new NotificationPresenterImpl(this).getNotificationList();
        return view;
    }

    @Override
    public void onNetworkError() {
        if (getContext() != null)
            Toasty.warning(getContext(), getString(R.string.network_error), Toast.LENGTH_LONG, false).show();
    }

    @Override
    public void onError(String msg) {
        if (getContext() != null) Toasty.error(getContext(), msg, Toast.LENGTH_LONG, false).show();
    }

    @Override
    public void navToLogin() {
        // Only starts the login screen. The host activity is not finished, so it stays in the back
        // stack.
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }

    @Override
    public void getReceiveMessageList(List<NotificationModel> notificationModelList) {
        if (getContext() == null) return;
        List<CharSequence> notices = new ArrayList<>();
        for (NotificationModel notice : notificationModelList)
            notices.add(Html.fromHtml("<b>" + notice.getTopic() + "</b> " + new PersianCalendar(notice.getElanDate() * 1000).getPersianLongDateTime() + "<br>" + notice.getTxt()));
        lstNotification.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, notices));
    }
}

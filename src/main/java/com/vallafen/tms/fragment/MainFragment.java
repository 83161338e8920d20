/*
 * Builds the home tab, where each button starts another screen. Fast send opens its screen
 * directly. Bulk send first shows a list dialog built from the sender_massive array and passes the
 * chosen mode to the bulk screen. The receive button and the report button both open the message
 * report screen.
 */
package com.vallafen.tms.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.vallafen.pc.Constant;
import com.vallafen.tms.R;
import com.vallafen.tms.activity.message.MessageReportActivity;
import com.vallafen.tms.activity.send_message.SendFastActivity;
import com.vallafen.tms.activity.send_message.SendMassiveActivity;

/**
 * The main tab: fast send, bulk send (after choosing how to pick the receivers) and the reports.
 */
public class MainFragment extends Fragment {

    public static MainFragment newInstance() {
        return new MainFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        view.findViewById(R.id.btnSendFast).setOnClickListener(v -> startActivity(new Intent(getActivity(), SendFastActivity.class)));
        view.findViewById(R.id.btnSendMassive).setOnClickListener(v -> new AlertDialog.Builder(requireContext())
                .setItems(R.array.sender_massive, (dialog, which) -> {
                    Intent intent = new Intent(getActivity(), SendMassiveActivity.class);
                    // which is the tapped row's index, so the rows of sender_massive must be in
                    // the same order as the SENDER_MASSIVE constants. A row beyond the last
                    // constant would throw when indexing values().
                    intent.putExtra(Constant.MASSIVE_SENDER, Constant.SENDER_MASSIVE.values()[which]);
                    startActivity(intent);
                })
                .show());
        view.findViewById(R.id.btnReceiveMessage).setOnClickListener(v -> startActivity(new Intent(getActivity(), MessageReportActivity.class)));
        view.findViewById(R.id.btMessageReport).setOnClickListener(v -> startActivity(new Intent(getActivity(), MessageReportActivity.class)));
        return view;
    }
}

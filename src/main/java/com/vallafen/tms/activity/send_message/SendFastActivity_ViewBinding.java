/*
 * Binds SendFastActivity's receiver field and sends clicks on its four buttons to the activity's
 * onClick method. The constructor finds each id under a root view and keeps the clickable views,
 * so unbind can remove their listeners after it clears the field. unbind may run only once,
 * because it nulls the target and a second call throws.
 */
package com.vallafen.tms.activity.send_message;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallafen.component.EditableTextBlock;
import com.vallafen.tms.R;

public class SendFastActivity_ViewBinding implements Unbinder {
    private SendFastActivity target;

    /**
     * The four button views that received listeners, kept only so unbind can detach them.
     */
    private View view7f08008d;
    private View view7f08008b;
    private View view7f08006e;
    private View view7f08008e;

    public SendFastActivity_ViewBinding(SendFastActivity target) {
        // Searches the whole window content, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    public SendFastActivity_ViewBinding(final SendFastActivity target, View source) {
        this.target = target;

        View view;
        // txtReceiver is the only view stored in the activity; the buttons are bound only as click
        // sources.
        target.txtReceiver = Utils.findRequiredViewAsType(source, R.id.txtReceiver, "field 'txtReceiver'", EditableTextBlock.class);
        view = Utils.findRequiredView(source, R.id.btnSelectFromServer, "method 'onClick'");
        view7f08008d = view;
        // A debounced listener, so a fast double tap gives one onClick call, which tells the
        // buttons apart by the view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.btnSelectFromContact, "method 'onClick'");
        view7f08008b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onClick'");
        view7f08006e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.btnSend, "method 'onClick'");
        view7f08008e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });


    }

    @Override
    public void unbind() {
        SendFastActivity target = this.target;
        // Nulling target right after this check makes any repeated unbind throw instead of
        // touching the cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtReceiver = null;

        // Removing the listeners drops their captured reference to the activity.
        view7f08008d.setOnClickListener(null);
        view7f08008d = null;
        view7f08008b.setOnClickListener(null);
        view7f08008b = null;
        view7f08006e.setOnClickListener(null);
        view7f08006e = null;
        view7f08008e.setOnClickListener(null);
        view7f08008e = null;
    }
}

/*
 * Binds the views of a MessageReportActivity to its fields and sends clicks on five buttons to the
 * activity's single onClick method; unbind undoes both. The constructor finds each view by id
 * under a root view, casts it to the declared widget type and stores it in the activity. It keeps
 * every clickable view in its own fields so that unbind can detach their listeners later. The
 * binding holds the activity until unbind runs. unbind may be called only once: a second call
 * finds the target null and throws.
 */
package com.vallafen.tms.activity.message;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallafen.component.ButtonView;
import com.vallafen.tms.R;

public class MessageReportActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in; unbind sets it to null, and that null is what marks the
     * binding as already cleared.
     */
    private MessageReportActivity target;

    /**
     * These five views got click listeners and are kept so unbind can remove them; btnBack and
     * btnSubmit have no activity field, so these are the only references to them here.
     */
    private View view7f080086;
    private View view7f080092;
    private View view7f080073;
    private View view7f08006d;
    private View view7f080093;

    public MessageReportActivity_ViewBinding(MessageReportActivity target) {
        // Uses the window's decor view as the search root, so every id is looked up across the
        // whole activity content; the layout must already be set for the lookups to succeed.
        this(target, target.getWindow().getDecorView());
    }

    public MessageReportActivity_ViewBinding(final MessageReportActivity target, View source) {
        this.target = target;

        View view;
        target.llLoading = Utils.findRequiredViewAsType(source, R.id.llLoading, "field 'llLoading'", LinearLayout.class);
        target.prbLoading = Utils.findRequiredViewAsType(source, R.id.prbLoading, "field 'prbLoading'", ProgressBar.class);
        // btnRetry is needed both as a field and as a click source, so it is found once with
        // findRequiredView and then cast, instead of going through findRequiredViewAsType.
        view = Utils.findRequiredView(source, R.id.btnRetry, "field 'btnRetry' and method 'onClick'");
        target.btnRetry = Utils.castView(view, R.id.btnRetry, "field 'btnRetry'", ButtonView.class);
        view7f080086 = view;
        // DebouncingOnClickListener drops a second tap that arrives before the first one is
        // handled, so a fast double tap calls onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every button goes to the same target.onClick, and the activity tells them apart
                // by the id of p0.
                target.onClick(p0);
            }
        });
        target.llData = Utils.findRequiredViewAsType(source, R.id.llData, "field 'llData'", LinearLayout.class);
        target.ddlNumber = Utils.findRequiredViewAsType(source, R.id.ddlNumber, "field 'ddlNumber'", AppCompatSpinner.class);
        view = Utils.findRequiredView(source, R.id.btnStartDate, "field 'btnStartDate' and method 'onClick'");
        target.btnStartDate = Utils.castView(view, R.id.btnStartDate, "field 'btnStartDate'", ButtonView.class);
        view7f080092 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnEndDate, "field 'btnEndDate' and method 'onClick'");
        target.btnEndDate = Utils.castView(view, R.id.btnEndDate, "field 'btnEndDate'", ButtonView.class);
        view7f080073 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // btnBack is needed only for its click, so it is neither cast nor stored in the activity.
        view = Utils.findRequiredView(source, R.id.btnBack, "method 'onClick'");
        view7f08006d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'onClick'");
        view7f080093 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MessageReportActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the other steps means any later unbind fails fast, even if a step
        // below throws.
        this.target = null;

        target.llLoading = null;
        target.prbLoading = null;
        target.btnRetry = null;
        target.llData = null;
        target.ddlNumber = null;
        target.btnStartDate = null;
        target.btnEndDate = null;

        // Removing the listeners drops the anonymous listeners' hold on the activity, which they
        // capture through the final target parameter.
        view7f080086.setOnClickListener(null);
        view7f080086 = null;
        view7f080092.setOnClickListener(null);
        view7f080092 = null;
        view7f080073.setOnClickListener(null);
        view7f080073 = null;
        view7f08006d.setOnClickListener(null);
        view7f08006d = null;
        view7f080093.setOnClickListener(null);
        view7f080093 = null;
    }
}

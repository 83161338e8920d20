/*
 * Binds the views of an OptionMassiveActivity to its fields and sends clicks on the back, next and
 * add-to-list buttons to the activity's onClick method. The constructor looks up each id under a
 * root view and casts it to the field's declared type. The three clickable views are also kept
 * here, and unbind later detaches their listeners. unbind clears every activity field it set, then
 * each listener, and it refuses to run twice because the cleared target marks the binding as
 * spent.
 */
package com.vallafen.tms.activity.send_message;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.vallafen.component.ButtonView;
import com.vallafen.component.EditTextSelectable.ClickToSelectEditText;
import com.vallafen.component.EditableTextBlock;
import com.vallafen.component.TextBlock;
import com.vallafen.tms.R;

public class OptionMassiveActivity_ViewBinding implements Unbinder {
    /**
     * Activity being filled in; unbind nulls it, and later calls use that null to detect a second
     * unbind.
     */
    private OptionMassiveActivity target;

    /**
     * Only these three views receive click listeners, so only they are kept for unbind; the other
     * bound views are reached through the activity's fields.
     */
    private View view7f08006d;
    private View view7f08007f;
    private View view7f08006a;

    public OptionMassiveActivity_ViewBinding(OptionMassiveActivity target) {
        // Searches the whole window content, so the layout must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public OptionMassiveActivity_ViewBinding(final OptionMassiveActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup names the field in its message, so a failure points at the field whose id or
        // widget class does not match the layout.
        target.lblTitle = Utils.findRequiredViewAsType(source, R.id.lblTitle, "field 'lblTitle'", TextBlock.class);
        target.llLoading = Utils.findRequiredViewAsType(source, R.id.llLoading, "field 'llLoading'", LinearLayout.class);
        target.prbLoading = Utils.findRequiredViewAsType(source, R.id.prbLoading, "field 'prbLoading'", ProgressBar.class);
        // btnRetry is bound only as a field and gets no listener here; any click handling for it
        // has to be attached by the activity itself.
        target.btnRetry = Utils.findRequiredViewAsType(source, R.id.btnRetry, "field 'btnRetry'", ButtonView.class);
        // The declared class must match the layout's widget, here a CoordinatorLayout; a different
        // widget with this id makes the cast fail when the binding is created.
        target.llData = Utils.findRequiredViewAsType(source, R.id.llData, "field 'llData'", CoordinatorLayout.class);
        // The ddl fields and txtPreNumber are all ClickToSelectEditText, bound by the same
        // id-and-type lookup as the plain layouts.
        target.ddlProvince = Utils.findRequiredViewAsType(source, R.id.ddlProvince, "field 'ddlProvince'", ClickToSelectEditText.class);
        target.ddlCity = Utils.findRequiredViewAsType(source, R.id.ddlCity, "field 'ddlCity'", ClickToSelectEditText.class);
        target.ddlSequential = Utils.findRequiredViewAsType(source, R.id.ddlSequential, "field 'ddlSequential'", ClickToSelectEditText.class);
        target.txtCount = Utils.findRequiredViewAsType(source, R.id.txtCount, "field 'txtCount'", EditableTextBlock.class);
        target.llPostal = Utils.findRequiredViewAsType(source, R.id.llPostal, "field 'llPostal'", LinearLayout.class);
        target.ddlPostal = Utils.findRequiredViewAsType(source, R.id.ddlPostal, "field 'ddlPostal'", ClickToSelectEditText.class);
        target.ddlSubPostal = Utils.findRequiredViewAsType(source, R.id.ddlSubPostal, "field 'ddlSubPostal'", ClickToSelectEditText.class);
        target.llOther = Utils.findRequiredViewAsType(source, R.id.llOther, "field 'llOther'", LinearLayout.class);
        target.llGuild = Utils.findRequiredViewAsType(source, R.id.llGuild, "field 'llGuild'", LinearLayout.class);
        // Both the TextInputLayout wrappers and their inner text fields are bound, so the activity
        // can reach the wrapper and the input separately.
        target.tilPreCode = Utils.findRequiredViewAsType(source, R.id.tilPreCode, "field 'tilPreCode'", TextInputLayout.class);
        target.txtPreNumber = Utils.findRequiredViewAsType(source, R.id.txtPreNumber, "field 'txtPreNumber'", ClickToSelectEditText.class);
        target.ddlPCA = Utils.findRequiredViewAsType(source, R.id.ddlPCA, "field 'ddlPCA'", ClickToSelectEditText.class);
        target.tilGender = Utils.findRequiredViewAsType(source, R.id.tilGender, "field 'tilGender'", TextInputLayout.class);
        target.ddlGender = Utils.findRequiredViewAsType(source, R.id.ddlGender, "field 'ddlGender'", ClickToSelectEditText.class);
        target.ddlGuild = Utils.findRequiredViewAsType(source, R.id.ddlGuild, "field 'ddlGuild'", ClickToSelectEditText.class);
        target.ddlJob = Utils.findRequiredViewAsType(source, R.id.ddlJob, "field 'ddlJob'", ClickToSelectEditText.class);
        target.lblNumberCount = Utils.findRequiredViewAsType(source, R.id.lblNumberCount, "field 'lblNumberCount'", TextBlock.class);
        target.tilFromAge = Utils.findRequiredViewAsType(source, R.id.tilFromAge, "field 'tilFromAge'", TextInputLayout.class);
        target.txtFromAge = Utils.findRequiredViewAsType(source, R.id.txtFromAge, "field 'txtFromAge'", EditText.class);
        target.tilToAge = Utils.findRequiredViewAsType(source, R.id.tilToAge, "field 'tilToAge'", TextInputLayout.class);
        target.txtToAge = Utils.findRequiredViewAsType(source, R.id.txtToAge, "field 'txtToAge'", EditText.class);
        target.rcvData = Utils.findRequiredViewAsType(source, R.id.rcvData, "field 'rcvData'", RecyclerView.class);
        target.tilRowStartAt = Utils.findRequiredViewAsType(source, R.id.tilRowStartAt, "field 'tilRowStartAt'", TextInputLayout.class);
        target.txtRowStartAt = Utils.findRequiredViewAsType(source, R.id.txtRowStartAt, "field 'txtRowStartAt'", EditText.class);
        // btnBack, btnNext and btnAddToList are needed only for clicks, so they are found but not
        // cast or stored in the activity.
        view = Utils.findRequiredView(source, R.id.btnBack, "method 'onClick'");
        view7f08006d = view;
        // Debounced, so a rapid double tap on any of these buttons calls onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All three buttons share target.onClick, which tells them apart by the clicked
                // view's id.
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.btnNext, "method 'onClick'");
        view7f08007f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.btnAddToList, "method 'onClick'");
        view7f08006a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        OptionMassiveActivity target = this.target;
        // A second unbind throws here instead of failing on the already-nulled listener fields
        // below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every field stops the activity from pointing at views that belong to a layout
        // being taken down.
        target.lblTitle = null;
        target.llLoading = null;
        target.prbLoading = null;
        target.btnRetry = null;
        target.llData = null;
        target.ddlProvince = null;
        target.ddlCity = null;
        target.ddlSequential = null;
        target.txtCount = null;
        target.llPostal = null;
        target.ddlPostal = null;
        target.ddlSubPostal = null;
        target.llOther = null;
        target.llGuild = null;
        target.tilPreCode = null;
        target.txtPreNumber = null;
        target.ddlPCA = null;
        target.tilGender = null;
        target.ddlGender = null;
        target.ddlGuild = null;
        target.ddlJob = null;
        target.lblNumberCount = null;
        target.tilFromAge = null;
        target.txtFromAge = null;
        target.tilToAge = null;
        target.txtToAge = null;
        target.rcvData = null;
        target.tilRowStartAt = null;
        target.txtRowStartAt = null;

        // Removing each listener also releases the anonymous listener's captured reference to the
        // activity.
        view7f08006d.setOnClickListener(null);
        view7f08006d = null;
        view7f08007f.setOnClickListener(null);
        view7f08007f = null;
        view7f08006a.setOnClickListener(null);
        view7f08006a = null;
    }
}

/*
 * Binds the registration screen's views into the activity's fields by id and sends taps on the
 * submit button to the activity's onClick. The constructor looks up each view in the given root
 * and checks its class. It also keeps the submit button in a field of its own so its listener can
 * be removed later. unbind works once: it nulls the seventeen fields and detaches that listener,
 * and a second call throws.
 */
package com.vallafen.tms.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallafen.component.ButtonView;
import com.vallafen.component.EditableTextBlock;
import com.vallafen.component.TextBlock;
import com.vallafen.tms.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * Held apart from target.btnSubmit, so unbind can still remove the click listener after the
   * activity's fields are nulled.
   */
  private View btnSubmitView;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set
   * when this runs.
   */
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredViewAsType throws if an id is missing from source or its view is of another class,
   * so the layout must carry every id below.
   */
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.txtFirstName = Utils.findRequiredViewAsType(source, R.id.txtFirstName, "field 'txtFirstName'", EditableTextBlock.class);
    target.txtLastName = Utils.findRequiredViewAsType(source, R.id.txtLastName, "field 'txtLastName'", EditableTextBlock.class);
    target.txtOrganizationName = Utils.findRequiredViewAsType(source, R.id.txtOrganizationName, "field 'txtOrganizationName'", EditableTextBlock.class);
    target.txtAddress = Utils.findRequiredViewAsType(source, R.id.txtAddress, "field 'txtAddress'", EditableTextBlock.class);
    target.txtMobile = Utils.findRequiredViewAsType(source, R.id.txtMobile, "field 'txtMobile'", EditableTextBlock.class);
    target.txtEmail = Utils.findRequiredViewAsType(source, R.id.txtEmail, "field 'txtEmail'", EditableTextBlock.class);
    target.txtPostalCode = Utils.findRequiredViewAsType(source, R.id.txtPostalCode, "field 'txtPostalCode'", EditableTextBlock.class);
    target.txtNationalCode = Utils.findRequiredViewAsType(source, R.id.txtNationalCode, "field 'txtNationalCode'", EditableTextBlock.class);
    // The submit view both fills a field and gets a listener, so it is looked up once and then
    // cast separately.
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", LinearLayout.class);
    btnSubmitView = view;
    // The debouncing listener ignores a second tap that comes before the first has been
    // dispatched, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.lblSubmit = Utils.findRequiredViewAsType(source, R.id.lblSubmit, "field 'lblSubmit'", TextBlock.class);
    target.prbSubmit = Utils.findRequiredViewAsType(source, R.id.prbSubmit, "field 'prbSubmit'", ProgressBar.class);
    target.ddlProvince = Utils.findRequiredViewAsType(source, R.id.ddlProvince, "field 'ddlProvince'", AppCompatSpinner.class);
    target.ddlCity = Utils.findRequiredViewAsType(source, R.id.ddlCity, "field 'ddlCity'", AppCompatSpinner.class);
    target.prbLoading = Utils.findRequiredViewAsType(source, R.id.prbLoading, "field 'prbLoading'", ProgressBar.class);
    target.btnRetry = Utils.findRequiredViewAsType(source, R.id.btnRetry, "field 'btnRetry'", ButtonView.class);
    target.llLoading = Utils.findRequiredViewAsType(source, R.id.llLoading, "field 'llLoading'", LinearLayout.class);
    target.llData = Utils.findRequiredViewAsType(source, R.id.llData, "field 'llData'", ScrollView.class);
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // Clearing target first makes any later call fail here instead of nulling the fields a second
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtFirstName = null;
    target.txtLastName = null;
    target.txtOrganizationName = null;
    target.txtAddress = null;
    target.txtMobile = null;
    target.txtEmail = null;
    target.txtPostalCode = null;
    target.txtNationalCode = null;
    target.btnSubmit = null;
    target.lblSubmit = null;
    target.prbSubmit = null;
    target.ddlProvince = null;
    target.ddlCity = null;
    target.prbLoading = null;
    target.btnRetry = null;
    target.llLoading = null;
    target.llData = null;

    // Removing the listener ends the anonymous class's hold on the activity through its captured
    // target.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}

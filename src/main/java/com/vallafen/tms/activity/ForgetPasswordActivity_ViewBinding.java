/*
 * Connects ForgetPasswordActivity to its layout. It binds the name field, the submit button, its
 * label and its progress bar. The submit button is also the source of the debounced clicks that go
 * to onClick. unbind clears all four fields and the listener, and it may run only once.
 */
package com.vallafen.tms.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallafen.component.EditableTextBlock;
import com.vallafen.component.TextBlock;
import com.vallafen.tms.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  /**
   * Stores the same view as target.btnSubmit so that unbind can detach its listener after the
   * field is nulled.
   */
  private View view7f080093;

  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txtUserName, "field 'txtUserName'", EditableTextBlock.class);
    // One lookup serves both the field and the click method; castView then checks that the view is
    // a LinearLayout.
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", LinearLayout.class);
    view7f080093 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The label and progress bar are bound after the listener, and each lookup still fails if its
    // view is missing.
    target.lblSubmit = Utils.findRequiredViewAsType(source, R.id.lblSubmit, "field 'lblSubmit'", TextBlock.class);
    target.prbSubmit = Utils.findRequiredViewAsType(source, R.id.prbSubmit, "field 'prbSubmit'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // A second unbind throws here, before anything is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtUserName = null;
    target.btnSubmit = null;
    target.lblSubmit = null;
    target.prbSubmit = null;

    // Detaching the listener drops the button's reference to the activity.
    view7f080093.setOnClickListener(null);
    view7f080093 = null;
  }
}

/*
 * Connects ChangePasswordActivity to its layout. It finds the three required password fields and
 * assigns them to the activity. It sends btnSubmit clicks to onClick through a listener that
 * ignores rapid repeat taps. unbind nulls the fields, detaches the listener and throws if called
 * again.
 */
package com.vallafen.tms.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallafen.component.EditableTextBlock;
import com.vallafen.tms.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  /**
   * The submit button is kept here because it is bound only as a click source, not as an activity
   * field.
   */
  private View view7f080093;

  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    // Uses the decor view as the search root, which covers everything the activity inflated.
    this(target, target.getWindow().getDecorView());
  }

  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing or has the wrong type, naming the field in the
    // message.
    target.txtPassword = Utils.findRequiredViewAsType(source, R.id.txtPassword, "field 'txtPassword'", EditableTextBlock.class);
    target.txtNewPassword = Utils.findRequiredViewAsType(source, R.id.txtNewPassword, "field 'txtNewPassword'", EditableTextBlock.class);
    target.txtRetryNewPassword = Utils.findRequiredViewAsType(source, R.id.txtRetryNewPassword, "field 'txtRetryNewPassword'", EditableTextBlock.class);
    view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'onClick'");
    view7f080093 = view;
    // DebouncingOnClickListener drops clicks that come right after another, so a double tap calls
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // Rejects a second call, because the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtPassword = null;
    target.txtNewPassword = null;
    target.txtRetryNewPassword = null;

    // Removing the listener lets the button stop holding a reference to the activity.
    view7f080093.setOnClickListener(null);
    view7f080093 = null;
  }
}

/*
 * Binds a LoginActivity's views by resource id and sends clicks on the login button, register
 * label and forget label to the activity's onClick. The constructor finds each view and fails if
 * any is absent. It keeps the three clickable views so that unbind can later remove their
 * listeners. Unbind clears the activity's fields and may run only once.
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

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View view7f08007a;

  private View view7f08014d;

  private View view7f08013f;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txtUserName, "field 'txtUserName'", EditableTextBlock.class);
    target.txtPassword = Utils.findRequiredViewAsType(source, R.id.txtPassword, "field 'txtPassword'", EditableTextBlock.class);
    view = Utils.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btnLogin, "field 'btnLogin'", LinearLayout.class);
    view7f08007a = view;
    // The debouncing listener drops quick repeat taps, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.lblLogin = Utils.findRequiredViewAsType(source, R.id.lblLogin, "field 'lblLogin'", TextBlock.class);
    target.prbLogin = Utils.findRequiredViewAsType(source, R.id.prbLogin, "field 'prbLogin'", ProgressBar.class);
    // The register label gets no activity field; it is kept here only so its listener can be
    // removed in unbind.
    view = Utils.findRequiredView(source, R.id.lblRegister, "method 'onClick'");
    view7f08014d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lblForget, "method 'onClick'");
    view7f08013f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtUserName = null;
    target.txtPassword = null;
    target.btnLogin = null;
    target.lblLogin = null;
    target.prbLogin = null;

    // Removing listeners stops the views from holding the activity through the anonymous listener
    // classes.
    view7f08007a.setOnClickListener(null);
    view7f08007a = null;
    view7f08014d.setOnClickListener(null);
    view7f08014d = null;
    view7f08013f.setOnClickListener(null);
    view7f08013f = null;
  }
}

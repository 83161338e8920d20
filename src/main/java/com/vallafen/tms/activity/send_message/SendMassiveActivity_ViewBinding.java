/*
 * Binds the send screen's views into the activity's fields by id and sends taps on seven views to
 * the activity's one onClick, which tells them apart by the clicked view. Three of those seven
 * views are also activity fields. Cancel, message bank, message draft and send are looked up only
 * to attach a listener. Each clickable view is kept in a field here so unbind can detach its
 * listener. unbind nulls the nine activity fields and works once.
 */
package com.vallafen.tms.activity.send_message;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallafen.component.ButtonView;
import com.vallafen.component.EditableTextBlock;
import com.vallafen.component.TextBlock;
import com.vallafen.tms.R;

public class SendMassiveActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  private SendMassiveActivity target;

  /**
   * One field per clickable view, so every listener can be removed in unbind, even for views the
   * activity holds no field for.
   */
  private View btnCancelView;
  private View btnFromDateTimeView;
  private View btnMessageBankView;
  private View btnMessageDraftView;
  private View btnRetryView;
  private View btnSendView;
  private View btnToDateTimeView;

  public SendMassiveActivity_ViewBinding(SendMassiveActivity target) {
    // The decor view is the root, so the content view must be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public SendMassiveActivity_ViewBinding(final SendMassiveActivity target, View source) {
    this.target = target;

    View view;
    target.llLoading = Utils.findRequiredViewAsType(source, R.id.llLoading, "field 'llLoading'", LinearLayout.class);
    target.prbLoading = Utils.findRequiredViewAsType(source, R.id.prbLoading, "field 'prbLoading'", ProgressBar.class);
    // llData must be a CoordinatorLayout in the layout, or the type check throws.
    target.llData = Utils.findRequiredViewAsType(source, R.id.llData, "field 'llData'", CoordinatorLayout.class);
    // The description names both the field and onClick, and is used in the error if the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.btnRetry, "field 'btnRetry' and method 'onClick'");
    target.btnRetry = Utils.castView(view, R.id.btnRetry, "field 'btnRetry'", ButtonView.class);
    btnRetryView = view;
    // Every listener passes the clicked view to the same onClick, so that method has to branch on
    // the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ddlNumber = Utils.findRequiredViewAsType(source, R.id.ddlNumber, "field 'ddlNumber'", AppCompatSpinner.class);
    target.txtMessage = Utils.findRequiredViewAsType(source, R.id.txtMessage, "field 'txtMessage'", EditableTextBlock.class);
    target.lblMessageCount = Utils.findRequiredViewAsType(source, R.id.lblMessageCount, "field 'lblMessageCount'", TextBlock.class);
    view = Utils.findRequiredView(source, R.id.btnFromDateTime, "field 'btnFromDateTime' and method 'onClick'");
    target.btnFromDateTime = Utils.castView(view, R.id.btnFromDateTime, "field 'btnFromDateTime'", ButtonView.class);
    btnFromDateTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnToDateTime, "field 'btnToDateTime' and method 'onClick'");
    target.btnToDateTime = Utils.castView(view, R.id.btnToDateTime, "field 'btnToDateTime'", ButtonView.class);
    btnToDateTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Listener only: the activity has no field for this view, so no cast is made.
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onClick'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMessageBank, "method 'onClick'");
    btnMessageBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMessageDraft, "method 'onClick'");
    btnMessageDraftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSend, "method 'onClick'");
    btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SendMassiveActivity target = this.target;
    // A second call throws here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llLoading = null;
    target.prbLoading = null;
    target.llData = null;
    target.btnRetry = null;
    target.ddlNumber = null;
    target.txtMessage = null;
    target.lblMessageCount = null;
    target.btnFromDateTime = null;
    target.btnToDateTime = null;

    // Listeners are removed from all seven views, including the four that have no activity field.
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnFromDateTimeView.setOnClickListener(null);
    btnFromDateTimeView = null;
    btnMessageBankView.setOnClickListener(null);
    btnMessageBankView = null;
    btnMessageDraftView.setOnClickListener(null);
    btnMessageDraftView = null;
    btnRetryView.setOnClickListener(null);
    btnRetryView = null;
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    btnToDateTimeView.setOnClickListener(null);
    btnToDateTimeView = null;
  }
}

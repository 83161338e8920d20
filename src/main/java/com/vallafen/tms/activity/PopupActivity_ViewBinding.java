/*
 * Binds PopupActivity's card and flipper fields and routes clicks on five buttons (left, right,
 * cancel, ok and close) to the activity's single onClick through debouncing listeners. Views are
 * found by id in a source view, which defaults to the window's decor view, and any missing id
 * throws. unbind clears the two fields and detaches all five listeners. A second call to unbind
 * throws because target has already been cleared.
 */
package com.vallafen.tms.activity;

import android.view.View;
import android.widget.ViewFlipper;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallafen.tms.R;

public class PopupActivity_ViewBinding implements Unbinder {
  private PopupActivity target;

  /**
   * The five button references exist only so unbind can remove their listeners; the activity holds
   * no fields for these buttons.
   */
  private View btnLeftView;

  private View btnRightView;

  private View btnCancelView;

  private View btnOkView;

  private View btnCloseView;

  public PopupActivity_ViewBinding(PopupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PopupActivity_ViewBinding(final PopupActivity target, View source) {
    this.target = target;

    View view;
    target.crdImportantMessage = Utils.findRequiredViewAsType(source, R.id.crdImportantMessage, "field 'crdImportantMessage'", CardView.class);
    target.vfrImportantMessage = Utils.findRequiredViewAsType(source, R.id.vfrImportantMessage, "field 'vfrImportantMessage'", ViewFlipper.class);
    // Every button shares the same pattern: a required lookup, a reference kept for unbind, and a
    // debounced forward to onClick, which picks the action by the view's id.
    view = Utils.findRequiredView(source, R.id.btnLeft, "method 'onClick'");
    btnLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRight, "method 'onClick'");
    btnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onClick'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnOk, "method 'onClick'");
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnClose, "method 'onClick'");
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PopupActivity target = this.target;
    // Guards against double unbind; target is nulled before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.crdImportantMessage = null;
    target.vfrImportantMessage = null;

    btnLeftView.setOnClickListener(null);
    btnLeftView = null;
    btnRightView.setOnClickListener(null);
    btnRightView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
  }
}

/*
 * Wires MainActivity's view fields and click handling to views found by id in a source view, which
 * defaults to the activity window's decor view. The lookups are required ones that throw if an id
 * is absent or has the wrong type, so this must run after the activity's layout is set. Clicks on
 * the menu button and the new-ticket button both go to the activity's onClick through debouncing
 * listeners. unbind undoes the binding by clearing the fields and detaching both listeners.
 */
package com.vallafen.tms.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.vallafen.component.TextBlock;
import com.vallafen.tms.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Kept only so unbind can detach this view's click listener.
   */
  private View btnMenuView;

  private View btnNewTicketView;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.right_drawer = Utils.findRequiredViewAsType(source, R.id.right_drawer, "field 'right_drawer'", LinearLayout.class);
    target.lblName = Utils.findRequiredViewAsType(source, R.id.lblName, "field 'lblName'", TextBlock.class);
    target.lblUserName = Utils.findRequiredViewAsType(source, R.id.lblUserName, "field 'lblUserName'", TextBlock.class);
    target.lblMessageCount = Utils.findRequiredViewAsType(source, R.id.lblMessageCount, "field 'lblMessageCount'", TextBlock.class);
    target.lblCharge = Utils.findRequiredViewAsType(source, R.id.lblCharge, "field 'lblCharge'", TextBlock.class);
    target.lstMenu = Utils.findRequiredViewAsType(source, R.id.lstMenu, "field 'lstMenu'", ListView.class);
    target.bottom_navigation = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'bottom_navigation'", BottomNavigationView.class);
    // btnMenu is bound twice: once as a typed field on the activity and once as a click source.
    view = Utils.findRequiredView(source, R.id.btnMenu, "field 'btnMenu' and method 'onClick'");
    target.btnMenu = Utils.castView(view, R.id.btnMenu, "field 'btnMenu'", ImageView.class);
    btnMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btnNewTicket has no activity field; only its listener is bound, so only this reference
    // tracks it.
    view = Utils.findRequiredView(source, R.id.btnNewTicket, "method 'onClick'");
    btnNewTicketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes any later unbind call throw instead of touching
    // released views.
    this.target = null;

    target.drawer = null;
    target.right_drawer = null;
    target.lblName = null;
    target.lblUserName = null;
    target.lblMessageCount = null;
    target.lblCharge = null;
    target.lstMenu = null;
    target.bottom_navigation = null;
    target.btnMenu = null;

    btnMenuView.setOnClickListener(null);
    btnMenuView = null;
    btnNewTicketView.setOnClickListener(null);
    btnNewTicketView = null;
  }
}

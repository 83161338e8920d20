/*
 * Wires BrowserActivity to its layout. It finds the required WebView and stores it in the
 * activity's webView field, and it sends btnBack clicks to onClick through a debouncing listener.
 * unbind reverses both steps and may run only once.
 */
package com.vallafen.tms.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallafen.tms.R;

public class BrowserActivity_ViewBinding implements Unbinder {
  private BrowserActivity target;

  /**
   * Keeps the back button so that unbind can detach its listener later.
   */
  private View view7f08006d;

  public BrowserActivity_ViewBinding(BrowserActivity target) {
    // Searches the window's decor view, which covers the whole layout set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public BrowserActivity_ViewBinding(final BrowserActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id or it is not a WebView, rather than leaving
    // the field null.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onClick'");
    view7f08006d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    BrowserActivity target = this.target;
    // A second unbind throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;

    view7f08006d.setOnClickListener(null);
    view7f08006d = null;
  }
}

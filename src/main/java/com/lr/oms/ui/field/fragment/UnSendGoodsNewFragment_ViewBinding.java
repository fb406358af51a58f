/*
 * Binds the fragment's four annotated views from the inflated source view and wires the two date
 * arrows to the fragment's onClick through debouncing listeners. unbind reverses this: it nulls
 * the fields, detaches the listeners and clears target, so binding and unbinding each happen once.
 */
package com.lr.oms.ui.field.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lr.oms.R;
import com.smart.library.prt.PullToRefreshScrollView;
import com.smart.library.view.EmptyLayout;
import com.smart.library.view.ScrowListView;

public class UnSendGoodsNewFragment_ViewBinding<T extends UnSendGoodsNewFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind also uses it to tell whether the bindings were
   * already cleared.
   */
  protected T target;

  /**
   * Kept so that unbind can detach the click listener from this view.
   */
  private View lastmonthView;

  private View nextmonthView;

  @UiThread
  public UnSendGoodsNewFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the source view or the view is not of the
    // stated type.
    target.pullToRefreshScrollView = Utils.findRequiredViewAsType(source, R.id.pull_to_refreshview, "field 'pullToRefreshScrollView'", PullToRefreshScrollView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ScrowListView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyLayout'", EmptyLayout.class);
    target.monthTv = Utils.findRequiredViewAsType(source, R.id.month_tv, "field 'monthTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lastmonth_tv, "method 'onClick'");
    lastmonthView = view;
    // ButterKnife's DebouncingOnClickListener merges rapid repeat taps, so a quick double tap does
    // not shift the date twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nextmonth_tv, "method 'onClick'");
    nextmonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of failing later on the nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pullToRefreshScrollView = null;
    target.listView = null;
    target.emptyLayout = null;
    target.monthTv = null;

    // Listeners are removed before the references are dropped, so the arrows can no longer call
    // onClick on the released fragment.
    lastmonthView.setOnClickListener(null);
    lastmonthView = null;
    nextmonthView.setOnClickListener(null);
    nextmonthView = null;

    this.target = null;
  }
}

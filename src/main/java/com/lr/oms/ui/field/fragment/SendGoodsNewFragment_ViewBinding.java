/*
 * Binds SendGoodsNewFragment's views by id, wires its two arrow buttons to the fragment's onClick,
 * and undoes both in unbind. The required lookups throw if a view is missing or has the wrong
 * type. The arrow views are kept in fields only so that unbind can remove their listeners, after
 * which those views no longer reference the fragment. A second unbind finds target null and throws
 * IllegalStateException.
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

public class SendGoodsNewFragment_ViewBinding<T extends SendGoodsNewFragment> implements Unbinder {
  protected T target;

  private View lastmonthTvView;
  private View nextmonthTvView;

  @UiThread
  public SendGoodsNewFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.pullToRefreshScrollView = Utils.findRequiredViewAsType(source, R.id.pull_to_refreshview, "field 'pullToRefreshScrollView'", PullToRefreshScrollView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ScrowListView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyLayout'", EmptyLayout.class);
    target.monthTv = Utils.findRequiredViewAsType(source, R.id.month_tv, "field 'monthTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.lastmonth_tv, "method 'onClick'");
    lastmonthTvView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the main thread has
    // handled the first one, so a quick double tap shifts the date only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nextmonth_tv, "method 'onClick'");
    nextmonthTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pullToRefreshScrollView = null;
    target.listView = null;
    target.emptyLayout = null;
    target.monthTv = null;

    // Removing the listeners drops the anonymous classes that capture target, so the buttons no
    // longer hold the fragment.
    lastmonthTvView.setOnClickListener(null);
    lastmonthTvView = null;
    nextmonthTvView.setOnClickListener(null);
    nextmonthTvView = null;

    this.target = null;
  }
}

/*
 * Binds the views of AssignWorkerFragment by id into its default-access fields and releases them
 * again. The constructor uses ButterKnife's required lookups, which throw if a view is missing
 * from the layout or has the wrong type. unbind nulls the same four fields and the stored target,
 * so a second unbind throws IllegalStateException.
 */
package com.lr.oms.ui.field.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lr.oms.R;
import com.smart.library.prt.PullToRefreshScrollView;
import com.smart.library.view.EmptyLayout;
import com.smart.library.view.ScrowListView;

public class AssignWorkerFragment_ViewBinding<T extends AssignWorkerFragment> implements Unbinder {
  protected T target;

  @UiThread
  public AssignWorkerFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.pullToRefreshScrollView = Utils.findRequiredViewAsType(source, R.id.pull_to_refreshview, "field 'pullToRefreshScrollView'", PullToRefreshScrollView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ScrowListView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyLayout'", EmptyLayout.class);
    target.dateView = Utils.findRequiredViewAsType(source, R.id.date_view, "field 'dateView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pullToRefreshScrollView = null;
    target.listView = null;
    target.emptyLayout = null;
    target.dateView = null;

    // Clearing the target is what lets a repeated unbind be detected.
    this.target = null;
  }
}

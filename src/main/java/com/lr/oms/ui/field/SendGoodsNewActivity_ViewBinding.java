/*
 * Binds the activity's tab strip: the constructor looks up R.id.tabs in the source view and stores
 * it in mAPSTS, failing if the view is missing or of another type. unbind clears that field and
 * the target.
 */
package com.lr.oms.ui.field;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lr.oms.R;
import com.lr.oms.view.widget.viewpagerslidingtabstrip.AdvancedPagerSlidingTabStrip;

public class SendGoodsNewActivity_ViewBinding<T extends SendGoodsNewActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SendGoodsNewActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mAPSTS = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mAPSTS'", AdvancedPagerSlidingTabStrip.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled below, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAPSTS = null;

    this.target = null;
  }
}

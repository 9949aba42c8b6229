/*
 * ButterKnife binder: the constructor requires the week_rl view in source to be a RecyclerView and
 * stores it on the target; unbind nulls that field and drops the target.
 */
package com.nordaro.kuwanplant.activity.fragment;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.nordaro.kuwanplant.R;

/**
 * Fills CalendarFragment.weekRl, the week's day grid. A second unbind throws.
 */
public class CalendarFragment_ViewBinding<T extends CalendarFragment> implements Unbinder {
  protected T target;

  public CalendarFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.weekRl = finder.findRequiredViewAsType(source, R.id.week_rl, "field 'weekRl'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.weekRl = null;

    this.target = null;
  }
}

/*
 * Finds the day text, the week layout and the marker image in the row view and assigns them to the
 * holder's fields. Each lookup requires the view to exist with the given type and fails otherwise.
 * unbind clears the fields and the target.
 */
package com.nordaro.kuwanplant.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.nordaro.kuwanplant.R;

public class CalendarAdapter$ViewHolder_ViewBinding<T extends CalendarAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public CalendarAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tv_day = finder.findRequiredViewAsType(source, R.id.day, "field 'tv_day'", TextView.class);
    target.week = finder.findRequiredViewAsType(source, R.id.week, "field 'week'", RelativeLayout.class);
    target.iv = finder.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because target is set to null at the end, a second call to unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_day = null;
    target.week = null;
    target.iv = null;

    this.target = null;
  }
}

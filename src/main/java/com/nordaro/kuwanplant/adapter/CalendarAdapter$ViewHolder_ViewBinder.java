/*
 * Implements ButterKnife's ViewBinder for CalendarAdapter.ViewHolder by handing the target, finder
 * and source to CalendarAdapter$ViewHolder_ViewBinding, which does the lookups and is returned as
 * the Unbinder.
 */
package com.nordaro.kuwanplant.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CalendarAdapter$ViewHolder_ViewBinder
  implements ViewBinder<CalendarAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, CalendarAdapter.ViewHolder target, Object source) {
    return new CalendarAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}

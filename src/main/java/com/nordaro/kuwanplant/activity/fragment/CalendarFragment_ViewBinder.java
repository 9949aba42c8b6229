/*
 * Gives Butter Knife a CalendarFragment_ViewBinding that binds the fragment's annotated views from
 * the given source.
 */
package com.nordaro.kuwanplant.activity.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CalendarFragment_ViewBinder implements ViewBinder<CalendarFragment> {
  @Override
  public Unbinder bind(Finder finder, CalendarFragment target, Object source) {
    return new CalendarFragment_ViewBinding<>(target, finder, source);
  }
}

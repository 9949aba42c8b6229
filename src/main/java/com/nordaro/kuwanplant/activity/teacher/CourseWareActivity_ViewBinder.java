/*
 * Butter Knife binder that builds a CourseWareActivity_ViewBinding for the activity, handing it
 * the finder and source used to locate views.
 */
package com.nordaro.kuwanplant.activity.teacher;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class CourseWareActivity_ViewBinder implements ViewBinder<CourseWareActivity> {
  @Override
  public Unbinder bind(Finder finder, CourseWareActivity target, Object source) {
    return new CourseWareActivity_ViewBinding<>(target, finder, source);
  }
}

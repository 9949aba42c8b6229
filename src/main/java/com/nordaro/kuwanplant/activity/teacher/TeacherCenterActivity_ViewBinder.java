/*
 * Binds a TeacherCenterActivity by passing the target, finder and source to a new
 * TeacherCenterActivity_ViewBinding, which it returns as the Unbinder.
 */
package com.nordaro.kuwanplant.activity.teacher;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TeacherCenterActivity_ViewBinder implements ViewBinder<TeacherCenterActivity> {
  @Override
  public Unbinder bind(Finder finder, TeacherCenterActivity target, Object source) {
    return new TeacherCenterActivity_ViewBinding<>(target, finder, source);
  }
}

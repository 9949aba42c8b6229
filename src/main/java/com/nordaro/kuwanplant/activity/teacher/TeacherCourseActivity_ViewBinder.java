/*
 * Binds a TeacherCourseActivity by returning a new TeacherCourseActivity_ViewBinding built from
 * the target, finder and source as its Unbinder.
 */
package com.nordaro.kuwanplant.activity.teacher;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TeacherCourseActivity_ViewBinder implements ViewBinder<TeacherCourseActivity> {
  @Override
  public Unbinder bind(Finder finder, TeacherCourseActivity target, Object source) {
    return new TeacherCourseActivity_ViewBinding<>(target, finder, source);
  }
}

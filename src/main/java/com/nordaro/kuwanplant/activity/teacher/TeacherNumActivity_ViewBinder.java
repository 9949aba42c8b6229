/*
 * Binds a TeacherNumActivity by returning a new TeacherNumActivity_ViewBinding over the target,
 * finder and source.
 */
package com.nordaro.kuwanplant.activity.teacher;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TeacherNumActivity_ViewBinder implements ViewBinder<TeacherNumActivity> {
  @Override
  public Unbinder bind(Finder finder, TeacherNumActivity target, Object source) {
    return new TeacherNumActivity_ViewBinding<>(target, finder, source);
  }
}

/*
 * Butter Knife entry point for CourseActivity: bind passes the target, finder and source to a new
 * CourseActivity_ViewBinding, which does the binding.
 */
package com.nordaro.kuwanplant.activity.kechenbiao;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class CourseActivity_ViewBinder implements ViewBinder<CourseActivity> {
  @Override public Unbinder bind(Finder finder, CourseActivity target, Object source) {
    return new CourseActivity_ViewBinding<>(target, finder, source);
  }
}

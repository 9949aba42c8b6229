/*
 * Butter Knife binder for AllCourseActivity: bind wraps the target, finder and source in an
 * AllCourseActivity_ViewBinding and returns it as the Unbinder.
 */
package com.nordaro.kuwanplant.activity.workandcourse;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AllCourseActivity_ViewBinder implements ViewBinder<AllCourseActivity> {
  @Override public Unbinder bind(Finder finder, AllCourseActivity target, Object source) {
    return new AllCourseActivity_ViewBinding<>(target, finder, source);
  }
}

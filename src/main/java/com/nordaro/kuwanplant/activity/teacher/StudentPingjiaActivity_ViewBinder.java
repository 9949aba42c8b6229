/*
 * Gives ButterKnife a binder for StudentPingjiaActivity: each bind call creates a new
 * StudentPingjiaActivity_ViewBinding from the given target, finder and source, and returns it as
 * the Unbinder.
 */
package com.nordaro.kuwanplant.activity.teacher;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StudentPingjiaActivity_ViewBinder implements ViewBinder<StudentPingjiaActivity> {
  @Override
  public Unbinder bind(Finder finder, StudentPingjiaActivity target, Object source) {
    return new StudentPingjiaActivity_ViewBinding<>(target, finder, source);
  }
}

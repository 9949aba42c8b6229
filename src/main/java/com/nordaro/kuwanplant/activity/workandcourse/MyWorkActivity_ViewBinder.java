/*
 * Butter Knife binder whose bind returns a MyWorkActivity_ViewBinding built from the target,
 * finder and source, serving as the Unbinder.
 */
package com.nordaro.kuwanplant.activity.workandcourse;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyWorkActivity_ViewBinder implements ViewBinder<MyWorkActivity> {
  @Override public Unbinder bind(Finder finder, MyWorkActivity target, Object source) {
    return new MyWorkActivity_ViewBinding<>(target, finder, source);
  }
}

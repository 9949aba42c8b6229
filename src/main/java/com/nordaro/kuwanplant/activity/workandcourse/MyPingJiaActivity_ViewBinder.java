/*
 * Butter Knife binder for MyPingJiaActivity; bind returns a new MyPingJiaActivity_ViewBinding for
 * the target, finder and source as its Unbinder.
 */
package com.nordaro.kuwanplant.activity.workandcourse;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyPingJiaActivity_ViewBinder implements ViewBinder<MyPingJiaActivity> {
  @Override public Unbinder bind(Finder finder, MyPingJiaActivity target, Object source) {
    return new MyPingJiaActivity_ViewBinding<>(target, finder, source);
  }
}

/*
 * Butter Knife entry point for CorseInfoActivity: bind passes the target, finder and source to a
 * new CorseInfoActivity_ViewBinding, which does the binding.
 */
package com.nordaro.kuwanplant.activity.kechenbiao;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class CorseInfoActivity_ViewBinder implements ViewBinder<CorseInfoActivity> {
  @Override public Unbinder bind(Finder finder, CorseInfoActivity target, Object source) {
    return new CorseInfoActivity_ViewBinding<>(target, finder, source);
  }
}

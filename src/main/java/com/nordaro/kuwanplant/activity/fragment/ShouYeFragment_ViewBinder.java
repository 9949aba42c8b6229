/*
 * Butter Knife binder whose bind creates a ShouYeFragment_ViewBinding from the given target,
 * finder and source.
 */
package com.nordaro.kuwanplant.activity.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShouYeFragment_ViewBinder implements ViewBinder<ShouYeFragment> {
  @Override public Unbinder bind(Finder finder, ShouYeFragment target, Object source) {
    return new ShouYeFragment_ViewBinding<>(target, finder, source);
  }
}

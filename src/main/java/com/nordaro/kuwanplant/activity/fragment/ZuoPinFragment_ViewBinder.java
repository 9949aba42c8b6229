/*
 * Binds ZuoPinFragment by creating a ZuoPinFragment_ViewBinding from the target, finder and
 * source, and returns it as the Unbinder.
 */
package com.nordaro.kuwanplant.activity.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZuoPinFragment_ViewBinder implements ViewBinder<ZuoPinFragment> {
  @Override public Unbinder bind(Finder finder, ZuoPinFragment target, Object source) {
    return new ZuoPinFragment_ViewBinding<>(target, finder, source);
  }
}

/*
 * Gives Butter Knife a GeRenZhongXinFragment_ViewBinding that binds the fragment's annotated views
 * and click handlers from the source.
 */
package com.nordaro.kuwanplant.activity.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GeRenZhongXinFragment_ViewBinder implements ViewBinder<GeRenZhongXinFragment> {
  @Override
  public Unbinder bind(Finder finder, GeRenZhongXinFragment target, Object source) {
    return new GeRenZhongXinFragment_ViewBinding<>(target, finder, source);
  }
}

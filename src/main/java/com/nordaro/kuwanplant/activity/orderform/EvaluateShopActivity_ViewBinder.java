/*
 * Butter Knife binder that creates an EvaluateShopActivity_ViewBinding for the given activity,
 * finder and source view.
 */
package com.nordaro.kuwanplant.activity.orderform;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EvaluateShopActivity_ViewBinder implements ViewBinder<EvaluateShopActivity> {
  @Override
  public Unbinder bind(Finder finder, EvaluateShopActivity target, Object source) {
    return new EvaluateShopActivity_ViewBinding<>(target, finder, source);
  }
}

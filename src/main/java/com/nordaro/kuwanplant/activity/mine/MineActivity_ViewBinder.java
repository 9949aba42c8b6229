/*
 * Creates a MineActivity_ViewBinding for a target and source; that binding does all view lookups
 * and click wiring.
 */
package com.nordaro.kuwanplant.activity.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MineActivity_ViewBinder implements ViewBinder<MineActivity> {
  @Override public Unbinder bind(Finder finder, MineActivity target, Object source) {
    return new MineActivity_ViewBinding<>(target, finder, source);
  }
}

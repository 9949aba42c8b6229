/*
 * Generated ButterKnife factory: bind creates an AddSonActivity_ViewBinding for the target, finder
 * and source and returns it as the Unbinder.
 */
package com.nordaro.kuwanplant.activity.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddSonActivity_ViewBinder implements ViewBinder<AddSonActivity> {
  @Override public Unbinder bind(Finder finder, AddSonActivity target, Object source) {
    return new AddSonActivity_ViewBinding<>(target, finder, source);
  }
}

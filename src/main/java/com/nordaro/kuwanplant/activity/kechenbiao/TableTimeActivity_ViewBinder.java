/*
 * Butter Knife binder factory: bind wraps the target and source in a
 * TableTimeActivity_ViewBinding, which does the view lookups.
 */
package com.nordaro.kuwanplant.activity.kechenbiao;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TableTimeActivity_ViewBinder implements ViewBinder<TableTimeActivity> {
  @Override
  public Unbinder bind(Finder finder, TableTimeActivity target, Object source) {
    return new TableTimeActivity_ViewBinding<>(target, finder, source);
  }
}

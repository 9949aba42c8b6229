/*
 * Gives Butter Knife a DeleteFragment_ViewBinding that binds the target's annotated views from the
 * source.
 */
package com.nordaro.kuwanplant.activity.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DeleteFragment_ViewBinder implements ViewBinder<DeleteFragment> {
  @Override
  public Unbinder bind(Finder finder, DeleteFragment target, Object source) {
    return new DeleteFragment_ViewBinding<>(target, finder, source);
  }
}

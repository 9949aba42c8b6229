/*
 * Lets ButterKnife bind a TeacherEstimateActivity: bind hands the target and finder to a new
 * TeacherEstimateActivity_ViewBinding, which is returned as the Unbinder that later clears the
 * fields.
 */
package com.nordaro.kuwanplant.activity.kechenbiao;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TeacherEstimateActivity_ViewBinder implements ViewBinder<TeacherEstimateActivity> {
  @Override public Unbinder bind(Finder finder, TeacherEstimateActivity target, Object source) {
    return new TeacherEstimateActivity_ViewBinding<>(target, finder, source);
  }
}

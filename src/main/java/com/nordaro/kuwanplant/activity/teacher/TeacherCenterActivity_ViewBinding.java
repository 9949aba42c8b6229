/*
 * Links two rows of TeacherCenterActivity, rll_kecheng and rll_kejian, to target.onClick through
 * separate debouncing listeners. It keeps both views for unbind, which clears them and the target
 * and throws if already run.
 */
package com.nordaro.kuwanplant.activity.teacher;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.nordaro.kuwanplant.R;

/**
 * Binds TeacherCenterActivity: clicks on rll_kecheng, rll_kejian to onClick.
 */
public class TeacherCenterActivity_ViewBinding<T extends TeacherCenterActivity> implements Unbinder {
  protected T target;

  private View rllKechengView;

  private View rllKejianView;

  public TeacherCenterActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // If either id is missing from the layout, findRequiredView throws and binding the activity
    // fails.
    view = finder.findRequiredView(source, R.id.rll_kecheng, "method 'onClick'");
    rllKechengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rll_kejian, "method 'onClick'");
    rllKejianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // This check makes a second unbind fail with IllegalStateException instead of calling
    // setOnClickListener on fields that are already null.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    rllKechengView.setOnClickListener(null);
    rllKechengView = null;
    rllKejianView.setOnClickListener(null);
    rllKejianView = null;

    this.target = null;
  }
}

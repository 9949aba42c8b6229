/*
 * Connects four views of an AllCourseActivity (the back button, rll_all, rll_end and tv_action) to
 * its single onClick when constructed, and detaches all four in unbind. Each view is found as
 * required and kept in a field so unbind can clear its listener. Because all four share one
 * method, the activity's onClick must tell them apart by view id.
 */
package com.nordaro.kuwanplant.activity.workandcourse;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.nordaro.kuwanplant.R;

/**
 * Binds AllCourseActivity: clicks on ib_Back, rll_all, rll_end, tv_action to onClick.
 */
public class AllCourseActivity_ViewBinding<T extends AllCourseActivity> implements Unbinder {
  protected T target;

  private View ibBackView;

  private View rllAllView;

  private View rllEndView;

  private View tvActionView;

  public AllCourseActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails when an id is absent from the layout, so all four ids must exist
    // there.
    view = finder.findRequiredView(source, R.id.ib_Back, "method 'onClick'");
    ibBackView = view;
    // The debouncing listener drops a click that arrives right after one already handled, so a
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rll_all, "method 'onClick'");
    rllAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rll_end, "method 'onClick'");
    rllEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_action, "method 'onClick'");
    tvActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; throwing here stops a second call from reaching the
    // cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    ibBackView.setOnClickListener(null);
    ibBackView = null;
    rllAllView.setOnClickListener(null);
    rllAllView = null;
    rllEndView.setOnClickListener(null);
    rllEndView = null;
    tvActionView.setOnClickListener(null);
    tvActionView = null;

    this.target = null;
  }
}

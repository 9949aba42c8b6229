/*
 * Hooks four views of CourseWareActivity to its onClick, each through its own debouncing listener,
 * and keeps each view so unbind can remove the listener. The constructor needs all four ids in the
 * layout. unbind may run only once, after which the binding holds no view or target.
 */
package com.nordaro.kuwanplant.activity.teacher;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.nordaro.kuwanplant.R;

/**
 * Binds CourseWareActivity: clicks on rb_video, rb_ppt, rb_word, ib_Back to onClick.
 */
public class CourseWareActivity_ViewBinding<T extends CourseWareActivity> implements Unbinder {
  protected T target;

  /**
   * These four fields are read only by unbind; the activity gets no view fields from this binding.
   */
  private View rbVideoView;

  private View rbPptView;

  private View rbWordView;

  private View ibBackView;

  public CourseWareActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException if rb_video is absent, and the same holds for
    // the three lookups after it, so a missing view stops binding before the later listeners are
    // set.
    view = finder.findRequiredView(source, R.id.rb_video, "method 'onClick'");
    rbVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_ppt, "method 'onClick'");
    rbPptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_word, "method 'onClick'");
    rbWordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ib_Back, "method 'onClick'");
    ibBackView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    rbVideoView.setOnClickListener(null);
    rbVideoView = null;
    rbPptView.setOnClickListener(null);
    rbPptView = null;
    rbWordView.setOnClickListener(null);
    rbWordView = null;
    ibBackView.setOnClickListener(null);
    ibBackView = null;

    this.target = null;
  }
}

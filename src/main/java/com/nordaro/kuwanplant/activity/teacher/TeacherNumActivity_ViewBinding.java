/*
 * Connects a TeacherNumActivity's back button to that activity's onClick when constructed, and
 * detaches it again in unbind. The view is kept in a field only so that unbind can clear its
 * listener and drop the reference.
 */
package com.nordaro.kuwanplant.activity.teacher;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.nordaro.kuwanplant.R;

/**
 * Binds TeacherNumActivity: clicks on ib_Back to onClick.
 */
public class TeacherNumActivity_ViewBinding<T extends TeacherNumActivity> implements Unbinder {
  protected T target;

  private View ibBackView;

  public TeacherNumActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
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
    // A null target means the binding was already unbound, so a second unbind throws instead of
    // touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    ibBackView.setOnClickListener(null);
    ibBackView = null;

    this.target = null;
  }
}

/*
 * Butter Knife binding for MyWorkActivity. The constructor finds three views and stores them in
 * the activity's fields, then sends clicks on the back button and on the action text to the
 * activity's onClick through debouncing listeners. unbind() reverses this: it clears the fields,
 * removes both listeners and drops the target. A second call to unbind() throws, because target is
 * null by then.
 */
package com.nordaro.kuwanplant.activity.workandcourse;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.nordaro.kuwanplant.R;

/**
 * Binds MyWorkActivity: field tv_Title, field et_work, field rlv_work, clicks on ib_Back,
 * tv_action to onClick.
 */
public class MyWorkActivity_ViewBinding<T extends MyWorkActivity> implements Unbinder {
  /**
   * The activity being bound; unbind() sets it to null, which marks the binding as cleared.
   */
  protected T target;

  /**
   * Kept so that unbind() can remove the back button's listener; tvActionView serves the same
   * purpose for the action text.
   */
  private View ibBackView;

  private View tvActionView;

  public MyWorkActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tv_Title = finder.findRequiredViewAsType(source, R.id.tv_Title, "field 'tv_Title'", TextView.class);
    target.et_work = finder.findRequiredViewAsType(source, R.id.et_work, "field 'et_work'", EditText.class);
    target.rlv_work = finder.findRequiredViewAsType(source, R.id.rlv_work, "field 'rlv_work'", SuperRecyclerView.class);
    // The description string names what the view is needed for in the error raised when the id is
    // missing.
    view = finder.findRequiredView(source, R.id.ib_Back, "method 'onClick'");
    ibBackView = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly, so a double tap
    // calls onClick only once.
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
    // Guards against a second unbind(), because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_Title = null;
    target.et_work = null;
    target.rlv_work = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer keep the activity reachable.
    ibBackView.setOnClickListener(null);
    ibBackView = null;
    tvActionView.setOnClickListener(null);
    tvActionView = null;

    this.target = null;
  }
}

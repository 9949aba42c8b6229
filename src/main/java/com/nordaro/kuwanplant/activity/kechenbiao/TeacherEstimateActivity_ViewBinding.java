/*
 * Fills the activity's three @BindView fields (the title text and the back and camera buttons) by
 * looking up each id in source through the finder. unbind clears them again and drops the target.
 */
package com.nordaro.kuwanplant.activity.kechenbiao;

import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.nordaro.kuwanplant.R;

public class TeacherEstimateActivity_ViewBinding<T extends TeacherEstimateActivity> implements Unbinder {
  protected T target;

  public TeacherEstimateActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails at once if the layout lacks the id or the view has another
    // type, so a broken layout shows up when the screen binds.
    target.tv_Title = finder.findRequiredViewAsType(source, R.id.tv_Title, "field 'tv_Title'", TextView.class);
    target.ib_Back = finder.findRequiredViewAsType(source, R.id.ib_Back, "field 'ib_Back'", ImageButton.class);
    target.ib_Camera = finder.findRequiredViewAsType(source, R.id.ib_Camera, "field 'ib_Camera'", ImageButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_Title = null;
    target.ib_Back = null;
    target.ib_Camera = null;

    this.target = null;
  }
}

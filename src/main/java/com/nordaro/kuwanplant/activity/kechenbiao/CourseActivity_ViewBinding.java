/*
 * Binds CourseActivity's views for Butter Knife. The constructor looks up each required view by
 * id, stores it in the matching field of the target, and sends clicks on the submit button to
 * target.onClick through a DebouncingOnClickListener. unbind reverses this by clearing the fields,
 * removing the click listener and dropping the target, so a second call throws
 * IllegalStateException.
 */
package com.nordaro.kuwanplant.activity.kechenbiao;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.utils.RatingBar;

// Generated code from Butter Knife. Do not modify!
public class CourseActivity_ViewBinding<T extends CourseActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the submit button so unbind can remove its listener.
   */
  private View view2131362071;

  public CourseActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The required lookups throw if an id is absent from the layout, so a layout that drops one of
    // these views fails at bind time.
    target.tv_Title = finder.findRequiredViewAsType(source, R.id.tv_Title, "field 'tv_Title'", TextView.class);
    target.ib_Back = finder.findRequiredViewAsType(source, R.id.ib_Back, "field 'ib_Back'", ImageButton.class);
    target.ib_Camera = finder.findRequiredViewAsType(source, R.id.ib_Camera, "field 'ib_Camera'", ImageButton.class);
    target.tv_couseName = finder.findRequiredViewAsType(source, R.id.tv_couseName, "field 'tv_couseName'", TextView.class);
    target.iv_couse = finder.findRequiredViewAsType(source, R.id.iv_couse, "field 'iv_couse'", ImageView.class);
    target.rtbar = finder.findRequiredViewAsType(source, R.id.rtbar, "field 'rtbar'", RatingBar.class);
    target.et_text = finder.findRequiredViewAsType(source, R.id.et_text, "field 'et_text'", EditText.class);
    view = finder.findRequiredView(source, R.id.btncomit, "method 'onClick'");
    view2131362071 = view;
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
    // target is cleared at the end of unbind, so this check rejects a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_Title = null;
    target.ib_Back = null;
    target.ib_Camera = null;
    target.tv_couseName = null;
    target.iv_couse = null;
    target.rtbar = null;
    target.et_text = null;

    view2131362071.setOnClickListener(null);
    view2131362071 = null;

    this.target = null;
  }
}

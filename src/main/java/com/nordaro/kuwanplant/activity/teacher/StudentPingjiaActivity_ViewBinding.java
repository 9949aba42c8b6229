/*
 * Gives ib_Back, iv_queqin and tv_action of StudentPingjiaActivity debouncing listeners that call
 * target.onClick, so the activity handles all three in one method keyed by the clicked view.
 * unbind removes the three listeners, clears the kept views and the target, and throws if run
 * twice.
 */
package com.nordaro.kuwanplant.activity.teacher;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.nordaro.kuwanplant.R;

/**
 * Binds StudentPingjiaActivity: clicks on ib_Back, iv_queqin, tv_action to onClick.
 */
public class StudentPingjiaActivity_ViewBinding<T extends StudentPingjiaActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the listener without a new lookup.
   */
  private View ibBackView;

  private View ivQueqinView;

  private View tvActionView;

  public StudentPingjiaActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing, naming onClick in the message, so all three views
    // must be in the layout.
    view = finder.findRequiredView(source, R.id.ib_Back, "method 'onClick'");
    ibBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_queqin, "method 'onClick'");
    ivQueqinView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    ibBackView.setOnClickListener(null);
    ibBackView = null;
    ivQueqinView.setOnClickListener(null);
    ivQueqinView = null;
    tvActionView.setOnClickListener(null);
    tvActionView = null;

    this.target = null;
  }
}

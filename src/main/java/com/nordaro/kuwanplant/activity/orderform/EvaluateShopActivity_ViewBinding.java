/*
 * Binds two click targets of EvaluateShopActivity, each with its own debouncing listener that
 * calls target.onClick. It keeps both views so unbind can remove the listeners and drop the
 * target.
 */
package com.nordaro.kuwanplant.activity.orderform;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.nordaro.kuwanplant.R;

/**
 * Sends the clicks of the back button and the publish action of EvaluateShopActivity to onClick.
 */
public class EvaluateShopActivity_ViewBinding<T extends EvaluateShopActivity> implements Unbinder {
  protected T target;

  private View view2131362084;

  private View view2131362697;

  public EvaluateShopActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws if ib_Back or tv_action is missing from the layout, naming onClick
    // in its message.
    view = finder.findRequiredView(source, R.id.ib_Back, "method 'onClick'");
    view2131362084 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_action, "method 'onClick'");
    view2131362697 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind finds target null and throws rather than touching views that are already
    // cleared.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

    view2131362084.setOnClickListener(null);
    view2131362084 = null;
    view2131362697.setOnClickListener(null);
    view2131362697 = null;

    this.target = null;
  }
}

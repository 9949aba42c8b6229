/*
 * Wires AddSonActivity's six clickable views to one debouncing listener that forwards to
 * target.onClick. The constructor keeps each view it finds so unbind can take the listener off it
 * and then drop the target. Bind once and unbind once, since a second unbind throws
 * IllegalStateException.
 */
package com.nordaro.kuwanplant.activity.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.nordaro.kuwanplant.R;

/**
 * Sends the clicks of AddSonActivity's rows, its unlink button and its save action to onClick. The
 * screen finds its views itself, so no field is bound.
 */
public class AddSonActivity_ViewBinding<T extends AddSonActivity> implements Unbinder {
  protected T target;

  /**
   * These fields hold the views for unbind alone: rll_name, rll_sex, rll_guanxi, btn_cancel,
   * rll_pic and tv_action, in the order they are found.
   */
  private View view2131362125;

  private View view2131362126;

  private View view2131362127;

  private View view2131362028;

  private View view2131362124;

  private View view2131362697;

  public AddSonActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // All six views share this one listener, so onClick must decide what to do from the View it is
    // given.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    };
    // Each lookup throws if its id is missing from the layout, so removing a row from the layout
    // without removing it here makes the screen fail at bind time.
    view2131362125 = finder.findRequiredView(source, R.id.rll_name, "method 'onClick'");
    view2131362125.setOnClickListener(click);
    view2131362126 = finder.findRequiredView(source, R.id.rll_sex, "method 'onClick'");
    view2131362126.setOnClickListener(click);
    view2131362127 = finder.findRequiredView(source, R.id.rll_guanxi, "method 'onClick'");
    view2131362127.setOnClickListener(click);
    view2131362028 = finder.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    view2131362028.setOnClickListener(click);
    view2131362124 = finder.findRequiredView(source, R.id.rll_pic, "method 'onClick'");
    view2131362124.setOnClickListener(click);
    view2131362697 = finder.findRequiredView(source, R.id.tv_action, "method 'onClick'");
    view2131362697.setOnClickListener(click);
  }

  @Override
  public void unbind() {
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

    view2131362125.setOnClickListener(null);
    view2131362125 = null;
    view2131362126.setOnClickListener(null);
    view2131362126 = null;
    view2131362127.setOnClickListener(null);
    view2131362127 = null;
    view2131362028.setOnClickListener(null);
    view2131362028 = null;
    view2131362124.setOnClickListener(null);
    view2131362124 = null;
    view2131362697.setOnClickListener(null);
    view2131362697 = null;

    this.target = null;
  }
}

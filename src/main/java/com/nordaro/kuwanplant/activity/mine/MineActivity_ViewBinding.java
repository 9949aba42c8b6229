/*
 * Connects MineActivity's annotated fields and its click handler to views found in a source. The
 * constructor looks up each required view, casts it into its field, and for the five clickable
 * views installs a listener that forwards to target.onClick, keeping each such view in a field.
 * unbind reverses this: it clears the target's fields, detaches those listeners and drops the
 * target, so a second call throws.
 */
package com.nordaro.kuwanplant.activity.mine;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.view.CircleImageView;

public class MineActivity_ViewBinding<T extends MineActivity> implements Unbinder {
  protected T target;

  private View view2131362128;

  private View view2131362131;

  private View view2131362134;

  private View view2131362137;

  private View view2131362028;

  public MineActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description string is what the library reports if the layout lacks this view, so binding
    // fails at once instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.rll_touxiang, "field 'rll_touxiang' and method 'onClick'");
    target.rll_touxiang = finder.castView(view, R.id.rll_touxiang, "field 'rll_touxiang'", RelativeLayout.class);
    view2131362128 = view;
    // doClick forwards every accepted click to the one onClick, which picks the action from the
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rll_child, "field 'rll_child' and method 'onClick'");
    target.rll_child = finder.castView(view, R.id.rll_child, "field 'rll_child'", RelativeLayout.class);
    view2131362131 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rll_updata_nicheng, "field 'rll_updata_nicheng' and method 'onClick'");
    target.rll_updata_nicheng = finder.castView(view, R.id.rll_updata_nicheng, "field 'rll_updata_nicheng'", RelativeLayout.class);
    view2131362134 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rll_updata_pwd, "field 'rll_updata_pwd' and method 'onClick'");
    target.rll_updata_pwd = finder.castView(view, R.id.rll_updata_pwd, "field 'rll_updata_pwd'", RelativeLayout.class);
    view2131362137 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views only need a field and no click wiring, so no view reference is kept for them.
    target.civ_minepic = finder.findRequiredViewAsType(source, R.id.civ_minepic, "field 'civ_minepic'", CircleImageView.class);
    target.civ_sonpic = finder.findRequiredViewAsType(source, R.id.civ_sonpic, "field 'civ_sonpic'", CircleImageView.class);
    target.tv_nicheng = finder.findRequiredViewAsType(source, R.id.tv_nicheng, "field 'tv_nicheng'", TextView.class);
    target.tv_account = finder.findRequiredViewAsType(source, R.id.tv_account, "field 'tv_account'", TextView.class);
    // btn_cancel has a click handler but no field, so only its view reference is kept for unbind.
    view = finder.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    view2131362028 = view;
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
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rll_touxiang = null;
    target.rll_child = null;
    target.rll_updata_nicheng = null;
    target.rll_updata_pwd = null;
    target.civ_minepic = null;
    target.civ_sonpic = null;
    target.tv_nicheng = null;
    target.tv_account = null;

    // Removing the listeners stops these views from reaching the activity through the click
    // handlers after unbinding.
    view2131362128.setOnClickListener(null);
    view2131362128 = null;
    view2131362131.setOnClickListener(null);
    view2131362131 = null;
    view2131362134.setOnClickListener(null);
    view2131362134 = null;
    view2131362137.setOnClickListener(null);
    view2131362137 = null;
    view2131362028.setOnClickListener(null);
    view2131362028 = null;

    this.target = null;
  }
}

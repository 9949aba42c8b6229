/*
 * Attaches click forwarding to CorseInfoActivity's layout. The constructor finds six views by id,
 * and the static helper click gives each its own debouncing listener that calls target.onClick,
 * returning the view so it can be kept. unbind detaches all six listeners and drops the target,
 * and calling it twice throws.
 */
package com.nordaro.kuwanplant.activity.kechenbiao;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.nordaro.kuwanplant.R;

/**
 * Routes the clicks of the pay button, the three tabs and the two share views to
 * CorseInfoActivity.onClick. The views themselves are looked up in initView.
 */
public class CorseInfoActivity_ViewBinding<T extends CorseInfoActivity> implements Unbinder {
  protected T target;

  /**
   * The six view fields exist only so unbind can remove their listeners; no field of the activity
   * is set here.
   */
  private View viewBtnPay;

  private View viewRbCouse;

  private View viewRbKeshi;

  private View viewRbPingjia;

  private View viewRllfenxiang;

  private View viewIvXiaoXi;

  public CorseInfoActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredView throws IllegalStateException naming onClick if any of these ids is absent,
    // so all six views must be present in the layout.
    viewBtnPay = click(target, finder.findRequiredView(source, R.id.btn_pay, "method 'onClick'"));
    viewRbCouse = click(target, finder.findRequiredView(source, R.id.rb_couse, "method 'onClick'"));
    viewRbKeshi = click(target, finder.findRequiredView(source, R.id.rb_keshi, "method 'onClick'"));
    viewRbPingjia = click(target, finder.findRequiredView(source, R.id.rb_pingjia, "method 'onClick'"));
    viewRllfenxiang = click(target, finder.findRequiredView(source, R.id.rllfenxiang, "method 'onClick'"));
    viewIvXiaoXi = click(target, finder.findRequiredView(source, R.id.iv_XiaoXi, "method 'onClick'"));
  }

  /**
   * Being static, each listener captures only the given target and not this binding; a tap on
   * btn_pay, for example, reaches onClick with the btn_pay view.
   */
  private static View click(final CorseInfoActivity target, View view) {
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return view;
  }

  @Override
  public void unbind() {
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

    viewBtnPay.setOnClickListener(null);
    viewBtnPay = null;
    viewRbCouse.setOnClickListener(null);
    viewRbCouse = null;
    viewRbKeshi.setOnClickListener(null);
    viewRbKeshi = null;
    viewRbPingjia.setOnClickListener(null);
    viewRbPingjia = null;
    viewRllfenxiang.setOnClickListener(null);
    viewRllfenxiang = null;
    viewIvXiaoXi.setOnClickListener(null);
    viewIvXiaoXi = null;

    this.target = null;
  }
}

/*
 * Binds the views of a ZuoPinFragment layout into the fragment's fields and sends clicks on three
 * of them to the fragment's onClick. The constructor finds each required view in source by
 * resource id and casts it to the field's type. It also keeps each clickable view in a private
 * field so unbind can later remove its listener. unbind reverses every step and may run only once
 * after construction, because a second call throws.
 */
package com.nordaro.kuwanplant.activity.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.nordaro.kuwanplant.R;

public class ZuoPinFragment_ViewBinding<T extends ZuoPinFragment> implements Unbinder {
  protected T target;

  /**
   * Holds the rl_action_image view so unbind can detach its click listener; view2131362226 and
   * view2131362490 do the same for ib_Camera and tv_XiaoXi.
   */
  private View view2131362224;

  private View view2131362226;

  private View view2131362490;

  public ZuoPinFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.ib_Back = finder.findRequiredViewAsType(source, R.id.ib_Back, "field 'ib_Back'", ImageButton.class);
    target.tv_Title = finder.findRequiredViewAsType(source, R.id.tv_Title, "field 'tv_Title'", TextView.class);
    // Fetched as a plain View first because the same reference is cast into the field and also
    // stored for listener removal.
    view = finder.findRequiredView(source, R.id.rl_action_image, "field 'rl_action_image' and method 'onClick'");
    target.rl_action_image = finder.castView(view, R.id.rl_action_image, "field 'rl_action_image'", RelativeLayout.class);
    view2131362224 = view;
    // DebouncingOnClickListener hands each accepted click to doClick. All three listeners forward
    // to the same target.onClick, which must tell the views apart by the View it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ib_Camera, "field 'ib_Camera' and method 'onClick'");
    target.ib_Camera = finder.castView(view, R.id.ib_Camera, "field 'ib_Camera'", ImageButton.class);
    view2131362226 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.smf = finder.findRequiredViewAsType(source, R.id.smf, "field 'smf'", SmartRefreshLayout.class);
    target.lv_zuopin = finder.findRequiredViewAsType(source, R.id.lv_zuopin, "field 'lv_zuopin'", ListView.class);
    view = finder.findRequiredView(source, R.id.tv_XiaoXi, "field 'tv_XiaoXi' and method 'onClick'");
    target.tv_XiaoXi = finder.castView(view, R.id.tv_XiaoXi, "field 'tv_XiaoXi'", TextView.class);
    view2131362490 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_noImg = finder.findRequiredViewAsType(source, R.id.iv_noImg, "field 'iv_noImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeat call fails here instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ib_Back = null;
    target.tv_Title = null;
    target.rl_action_image = null;
    target.ib_Camera = null;
    target.smf = null;
    target.lv_zuopin = null;
    target.tv_XiaoXi = null;
    target.iv_noImg = null;

    // Removing the listeners drops the anonymous classes' hold on target, and the stored views are
    // cleared afterwards.
    view2131362224.setOnClickListener(null);
    view2131362224 = null;
    view2131362226.setOnClickListener(null);
    view2131362226 = null;
    view2131362490.setOnClickListener(null);
    view2131362490 = null;

    this.target = null;
  }
}

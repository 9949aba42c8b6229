/*
 * Connects the personal centre fragment's layout to its fields and clicks through ButterKnife's
 * Finder. The constructor looks up each view in source and writes it into the target's field. It
 * keeps its own reference to every clickable view, and gives all of them one shared debouncing
 * listener that forwards to target.onClick. unbind runs once: it nulls the fragment's fields,
 * takes the listeners off the kept views and drops the target, and a second call throws
 * IllegalStateException.
 */
package com.nordaro.kuwanplant.activity.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.nordaro.kuwanplant.R;

/**
 * Binds the personal centre's views to GeRenZhongXinFragment's fields and sends the clicks of its
 * rows to onClick. ll_about has a click and no field.
 */
public class GeRenZhongXinFragment_ViewBinding<T extends GeRenZhongXinFragment> implements Unbinder {
  /**
   * The fragment being bound; it becomes null when unbind runs, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * The view2131… fields keep the clickable views (this one holds iv_touxiang) so unbind can
   * remove their listeners without looking the views up again.
   */
  private View view2131362302;

  private View view2131362660;

  private View view2131362290;

  private View view2131362320;

  private View view2131362317;

  private View view2131362321;

  private View view2131362316;

  private View view2131362314;

  private View view2131362315;

  private View view2131362751;

  /**
   * Holds ll_about, the only clicked view with no field on the fragment, so this reference is the
   * one way unbind reaches it.
   */
  private View view2131362313;

  public GeRenZhongXinFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // One listener serves all eleven clickable views, so onClick has to tell them apart by the
    // View it is handed.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    };
    // findRequiredView throws if the id is not in the layout, quoting the description string, and
    // castView throws if the view is not the field's type. A layout change that removes or retypes
    // one of these views therefore fails at bind time.
    view = finder.findRequiredView(source, R.id.iv_touxiang, "field 'iv_touxiang' and method 'onClick'");
    target.iv_touxiang = finder.castView(view, R.id.iv_touxiang, "field 'iv_touxiang'", ImageView.class);
    view2131362302 = view;
    view.setOnClickListener(click);
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name' and method 'onClick'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'", TextView.class);
    view2131362660 = view;
    view.setOnClickListener(click);
    view = finder.findRequiredView(source, R.id.ll_jifenshangcheng, "field 'll_jifenshangcheng' and method 'onClick'");
    target.ll_jifenshangcheng = finder.castView(view, R.id.ll_jifenshangcheng, "field 'll_jifenshangcheng'", LinearLayout.class);
    view2131362290 = view;
    view.setOnClickListener(click);
    view = finder.findRequiredView(source, R.id.ll_jiaoshizhongxin, "field 'll_jiaoshizhongxin' and method 'onClick'");
    target.ll_jiaoshizhongxin = finder.castView(view, R.id.ll_jiaoshizhongxin, "field 'll_jiaoshizhongxin'", LinearLayout.class);
    view2131362320 = view;
    view.setOnClickListener(click);
    view = finder.findRequiredView(source, R.id.ll_kecheng, "field 'll_kecheng' and method 'onClick'");
    target.ll_kecheng = finder.castView(view, R.id.ll_kecheng, "field 'll_kecheng'", LinearLayout.class);
    view2131362317 = view;
    view.setOnClickListener(click);
    view = finder.findRequiredView(source, R.id.ll_dingdan, "field 'll_dingdan' and method 'onClick'");
    target.ll_dingdan = finder.castView(view, R.id.ll_dingdan, "field 'll_dingdan'", LinearLayout.class);
    view2131362321 = view;
    view.setOnClickListener(click);
    view = finder.findRequiredView(source, R.id.ll_dizhi, "field 'll_dizhi' and method 'onClick'");
    target.ll_dizhi = finder.castView(view, R.id.ll_dizhi, "field 'll_dizhi'", LinearLayout.class);
    view2131362316 = view;
    view.setOnClickListener(click);
    view = finder.findRequiredView(source, R.id.ll_fenxiang, "field 'll_fenxiang' and method 'onClick'");
    target.ll_fenxiang = finder.castView(view, R.id.ll_fenxiang, "field 'll_fenxiang'", LinearLayout.class);
    view2131362314 = view;
    view.setOnClickListener(click);
    view = finder.findRequiredView(source, R.id.yjfk, "field 'yjfk' and method 'onClick'");
    target.yjfk = finder.castView(view, R.id.yjfk, "field 'yjfk'", LinearLayout.class);
    view2131362315 = view;
    view.setOnClickListener(click);
    // These three header views are only bound to fields and get no listener, so nothing is kept
    // for them beyond the fragment's own fields.
    target.ib_Back = finder.findRequiredViewAsType(source, R.id.ib_Back, "field 'ib_Back'", ImageButton.class);
    target.tv_Title = finder.findRequiredViewAsType(source, R.id.tv_Title, "field 'tv_Title'", TextView.class);
    target.rl_action_image = finder.findRequiredViewAsType(source, R.id.rl_action_image, "field 'rl_action_image'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.iv_setting, "field 'iv_setting' and method 'onClick'");
    target.iv_setting = finder.castView(view, R.id.iv_setting, "field 'iv_setting'", ImageView.class);
    view2131362751 = view;
    view.setOnClickListener(click);
    // ll_about is only looked up, not cast, because no field receives it; its description
    // therefore names the method alone.
    view = finder.findRequiredView(source, R.id.ll_about, "method 'onClick'");
    view2131362313 = view;
    view.setOnClickListener(click);
  }

  @Override
  public void unbind() {
    // Reading the field once into a local lets the null check and the clearing below work on the
    // same target.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this block every view field of the fragment is null, so a later use of one throws
    // NullPointerException instead of touching a view of the old layout.
    target.iv_touxiang = null;
    target.tv_name = null;
    target.ll_jifenshangcheng = null;
    target.ll_jiaoshizhongxin = null;
    target.ll_kecheng = null;
    target.ll_dingdan = null;
    target.ll_dizhi = null;
    target.ll_fenxiang = null;
    target.yjfk = null;
    target.ib_Back = null;
    target.tv_Title = null;
    target.rl_action_image = null;
    target.iv_setting = null;

    // Removing each listener stops these views from calling onClick on a fragment that is being
    // torn down; each field is then nulled so the binding holds no view.
    view2131362302.setOnClickListener(null);
    view2131362302 = null;
    view2131362660.setOnClickListener(null);
    view2131362660 = null;
    view2131362290.setOnClickListener(null);
    view2131362290 = null;
    view2131362320.setOnClickListener(null);
    view2131362320 = null;
    view2131362317.setOnClickListener(null);
    view2131362317 = null;
    view2131362321.setOnClickListener(null);
    view2131362321 = null;
    view2131362316.setOnClickListener(null);
    view2131362316 = null;
    view2131362314.setOnClickListener(null);
    view2131362314 = null;
    view2131362315.setOnClickListener(null);
    view2131362315 = null;
    view2131362751.setOnClickListener(null);
    view2131362751 = null;
    view2131362313.setOnClickListener(null);
    view2131362313 = null;

    // With target null, any further unbind throws IllegalStateException.
    this.target = null;
  }
}

/*
 * Binds the views of a ShouYeFragment layout to the fragment's fields and sends clicks on
 * seventeen of those views to the fragment's single onClick(View) method. The constructor looks up
 * each view in source through the ButterKnife Finder, casts it to the field's declared type and
 * stores it on target. For each clickable view it also keeps the view in a private field of its
 * own and attaches a DebouncingOnClickListener. unbind() reverses this: it nulls every field it
 * set on target, detaches each listener and finally drops target, so a second unbind() call
 * throws. The constructor needs every id below to be present in source.
 */
package com.nordaro.kuwanplant.activity.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.view.MyListView;
import com.nordaro.kuwanplant.view.TipView;

/**
 * Generic in T so a subclass of ShouYeFragment can use these bindings; every field and method
 * reached through target is one visible on ShouYeFragment itself.
 */
public class ShouYeFragment_ViewBinding<T extends ShouYeFragment> implements Unbinder {
  /**
   * The bound fragment. It is non-null from construction until unbind() finishes, and unbind()
   * treats null here as the sign that it has already run.
   */
  protected T target;

  /**
   * This field and the sixteen view fields after it each hold one view that received a click
   * listener. unbind() needs them to remove those listeners; nothing else in this class reads
   * them.
   */
  private View view2131362643;

  private View view2131362463;

  private View view2131362644;

  private View view2131362371;

  private View view2131362372;

  private View view2131362373;

  private View view2131362374;

  private View view2131362376;

  private View view2131362377;

  private View view2131362379;

  private View view2131362391;

  private View view2131362400;

  private View view2131362404;

  private View view2131362408;

  private View view2131362412;

  private View view2131362385;

  private View view2131362389;

  /**
   * Every lookup is required, so a missing id or a view of the wrong type makes the Finder throw.
   * The constructor then fails part way, leaving target with only the fields assigned before the
   * failure and giving the caller no Unbinder to clear them.
   */
  public ShouYeFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for each clickable view: the view is looked up once, cast into the fragment field,
    // kept for unbind(), and then given its listener.
    View view;
    // The description string is used only in the Finder's error message for a missing or mistyped
    // view. It names both the field and the method, so the message shows which binding failed.
    view = finder.findRequiredView(source, R.id.tv_WeiZhi, "field 'tv_weizhi' and method 'onClick'");
    target.tv_weizhi = finder.castView(view, R.id.tv_WeiZhi, "field 'tv_weizhi'", TextView.class);
    view2131362643 = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself on the next
    // main-thread pass, and that state is shared by all its instances. A fast double tap, or
    // tapping two of these views at once, therefore reaches onClick only once. The anonymous class
    // captures the final target, which is why unbind() must detach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards to the same onClick, so the fragment can tell these views apart
        // only through the View p0 it receives.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_XiaoXi, "field 'iv_XiaoXi' and method 'onClick'");
    target.iv_XiaoXi = finder.castView(view, R.id.iv_XiaoXi, "field 'iv_XiaoXi'", ImageView.class);
    view2131362463 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_Action_Image, "field 'rl_Action_Image' and method 'onClick'");
    target.rl_Action_Image = finder.castView(view, R.id.rl_Action_Image, "field 'rl_Action_Image'", RelativeLayout.class);
    view2131362644 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handling use findRequiredViewAsType, which does the lookup and the cast
    // in one call and is never kept in a private view field.
    target.tv_Count_Txt = finder.findRequiredViewAsType(source, R.id.tv_Count_Txt, "field 'tv_Count_Txt'", TextView.class);
    target.cb_ads = finder.findRequiredViewAsType(source, R.id.cb_ads, "field 'cb_ads'", ConvenientBanner.class);
    target.tipView = finder.findRequiredViewAsType(source, R.id.tip_view, "field 'tipView'", TipView.class);
    target.tv_tiptime = finder.findRequiredViewAsType(source, R.id.tv_tiptime, "field 'tv_tiptime'", TipView.class);
    view = finder.findRequiredView(source, R.id.ll_kwsc, "field 'll_kwsc' and method 'onClick'");
    target.ll_kwsc = finder.castView(view, R.id.ll_kwsc, "field 'll_kwsc'", LinearLayout.class);
    view2131362371 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_xwzx, "field 'll_xwzx' and method 'onClick'");
    target.ll_xwzx = finder.castView(view, R.id.ll_xwzx, "field 'll_xwzx'", LinearLayout.class);
    view2131362372 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_kcb, "field 'll_kcb' and method 'onClick'");
    target.ll_kcb = finder.castView(view, R.id.ll_kcb, "field 'll_kcb'", LinearLayout.class);
    view2131362373 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_sszx, "field 'll_sszx' and method 'onClick'");
    target.ll_sszx = finder.castView(view, R.id.ll_sszx, "field 'll_sszx'", LinearLayout.class);
    view2131362374 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_slzs, "field 'll_slzs' and method 'onClick'");
    target.ll_slzs = finder.castView(view, R.id.ll_slzs, "field 'll_slzs'", LinearLayout.class);
    view2131362376 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rL_Mywork, "field 'rL_Mywork' and method 'onClick'");
    target.rL_Mywork = finder.castView(view, R.id.rL_Mywork, "field 'rL_Mywork'", RelativeLayout.class);
    view2131362377 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_ZuiXinZiXun, "field 'll_ZuiXinZiXun' and method 'onClick'");
    target.ll_ZuiXinZiXun = finder.castView(view, R.id.ll_ZuiXinZiXun, "field 'll_ZuiXinZiXun'", LinearLayout.class);
    view2131362379 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lv_ZuiXinZiXun = finder.findRequiredViewAsType(source, R.id.lv_ZuiXinZiXun, "field 'lv_ZuiXinZiXun'", MyListView.class);
    target.iv_location = finder.findRequiredViewAsType(source, R.id.iv_location, "field 'iv_location'", ImageView.class);
    target.ll_YouXiuTeacher = finder.findRequiredViewAsType(source, R.id.ll_YouXiuTeacher, "field 'll_YouXiuTeacher'", LinearLayout.class);
    // The cast checks against GridView, so the layout's view under this id must be a GridView or a
    // subclass, or binding throws here.
    target.rlv_YouXiuTeacher = finder.findRequiredViewAsType(source, R.id.rlv_YouXiuTeacher, "field 'rlv_YouXiuTeacher'", GridView.class);
    target.ll_YouXiuJiGou = finder.findRequiredViewAsType(source, R.id.ll_YouXiuJiGou, "field 'll_YouXiuJiGou'", LinearLayout.class);
    target.lv_YouXiuJiGou = finder.findRequiredViewAsType(source, R.id.lv_YouXiuJiGou, "field 'lv_YouXiuJiGou'", MyListView.class);
    view = finder.findRequiredView(source, R.id.ll_ReMaiShangPin, "field 'll_ReMaiShangPin' and method 'onClick'");
    target.ll_ReMaiShangPin = finder.castView(view, R.id.ll_ReMaiShangPin, "field 'll_ReMaiShangPin'", LinearLayout.class);
    view2131362391 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each of the four ll_remai views gets a listener, while the image and the two text views
    // bound after it are plain fields with no click handling.
    view = finder.findRequiredView(source, R.id.ll_remai1, "field 'll_remai1' and method 'onClick'");
    target.ll_remai1 = finder.castView(view, R.id.ll_remai1, "field 'll_remai1'", LinearLayout.class);
    view2131362400 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.shoppic = finder.findRequiredViewAsType(source, R.id.shoppic, "field 'shoppic'", ImageView.class);
    target.tv_shopname = finder.findRequiredViewAsType(source, R.id.tv_shopname, "field 'tv_shopname'", TextView.class);
    target.tv_shopMoney = finder.findRequiredViewAsType(source, R.id.tv_shopMoney, "field 'tv_shopMoney'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_remai2, "field 'll_remai2' and method 'onClick'");
    target.ll_remai2 = finder.castView(view, R.id.ll_remai2, "field 'll_remai2'", LinearLayout.class);
    view2131362404 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.shoppic2 = finder.findRequiredViewAsType(source, R.id.shoppic2, "field 'shoppic2'", ImageView.class);
    target.tv_shopname2 = finder.findRequiredViewAsType(source, R.id.tv_shopname2, "field 'tv_shopname2'", TextView.class);
    target.tv_shopMoney2 = finder.findRequiredViewAsType(source, R.id.tv_shopMoney2, "field 'tv_shopMoney2'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_remai3, "field 'll_remai3' and method 'onClick'");
    target.ll_remai3 = finder.castView(view, R.id.ll_remai3, "field 'll_remai3'", LinearLayout.class);
    view2131362408 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.shoppic3 = finder.findRequiredViewAsType(source, R.id.shoppic3, "field 'shoppic3'", ImageView.class);
    target.tv_shopname3 = finder.findRequiredViewAsType(source, R.id.tv_shopname3, "field 'tv_shopname3'", TextView.class);
    target.tv_shopMoney3 = finder.findRequiredViewAsType(source, R.id.tv_shopMoney3, "field 'tv_shopMoney3'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_remai4, "field 'll_remai4' and method 'onClick'");
    target.ll_remai4 = finder.castView(view, R.id.ll_remai4, "field 'll_remai4'", LinearLayout.class);
    view2131362412 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.shoppic4 = finder.findRequiredViewAsType(source, R.id.shoppic4, "field 'shoppic4'", ImageView.class);
    target.tv_shopname4 = finder.findRequiredViewAsType(source, R.id.tv_shopname4, "field 'tv_shopname4'", TextView.class);
    target.tv_shopMoney4 = finder.findRequiredViewAsType(source, R.id.tv_shopMoney4, "field 'tv_shopMoney4'", TextView.class);
    // smfZhuye is the last field assigned on target; the two bindings after it set no fragment
    // field.
    target.smfZhuye = finder.findRequiredViewAsType(source, R.id.smf_ZhuYe, "field 'smfZhuye'", SmartRefreshLayout.class);
    // This view and the next get a listener but no fragment field. The private view field is the
    // only reference kept, and the description string mentions only the method.
    view = finder.findRequiredView(source, R.id.tv_teachermore, "method 'onClick'");
    view2131362385 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_youxiujigoumore, "method 'onClick'");
    view2131362389 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target into a local lets the null check and every assignment below use one
    // reference.
    T target = this.target;
    // After a completed unbind(), this.target is null, so a repeated call fails here before
    // touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fragment's view fields stops the fragment from holding these views after
    // unbinding. The 38 fields cleared here match the 38 the constructor assigned.
    target.tv_weizhi = null;
    target.iv_XiaoXi = null;
    target.rl_Action_Image = null;
    target.tv_Count_Txt = null;
    target.cb_ads = null;
    target.tipView = null;
    target.tv_tiptime = null;
    target.ll_kwsc = null;
    target.ll_xwzx = null;
    target.ll_kcb = null;
    target.ll_sszx = null;
    target.ll_slzs = null;
    target.rL_Mywork = null;
    target.ll_ZuiXinZiXun = null;
    target.lv_ZuiXinZiXun = null;
    target.iv_location = null;
    target.ll_YouXiuTeacher = null;
    target.rlv_YouXiuTeacher = null;
    target.ll_YouXiuJiGou = null;
    target.lv_YouXiuJiGou = null;
    target.ll_ReMaiShangPin = null;
    target.ll_remai1 = null;
    target.shoppic = null;
    target.tv_shopname = null;
    target.tv_shopMoney = null;
    target.ll_remai2 = null;
    target.shoppic2 = null;
    target.tv_shopname2 = null;
    target.tv_shopMoney2 = null;
    target.ll_remai3 = null;
    target.shoppic3 = null;
    target.tv_shopname3 = null;
    target.tv_shopMoney3 = null;
    target.ll_remai4 = null;
    target.shoppic4 = null;
    target.tv_shopname4 = null;
    target.tv_shopMoney4 = null;
    target.smfZhuye = null;

    // Removing a listener drops the anonymous class and its captured target, so a view that
    // outlives this call no longer keeps the fragment reachable. Nulling the field then releases
    // the view from this binding. None of these fields can be null here, because the constructor
    // either assigned all seventeen or threw.
    view2131362643.setOnClickListener(null);
    view2131362643 = null;
    view2131362463.setOnClickListener(null);
    view2131362463 = null;
    view2131362644.setOnClickListener(null);
    view2131362644 = null;
    view2131362371.setOnClickListener(null);
    view2131362371 = null;
    view2131362372.setOnClickListener(null);
    view2131362372 = null;
    view2131362373.setOnClickListener(null);
    view2131362373 = null;
    view2131362374.setOnClickListener(null);
    view2131362374 = null;
    view2131362376.setOnClickListener(null);
    view2131362376 = null;
    view2131362377.setOnClickListener(null);
    view2131362377 = null;
    view2131362379.setOnClickListener(null);
    view2131362379 = null;
    view2131362391.setOnClickListener(null);
    view2131362391 = null;
    view2131362400.setOnClickListener(null);
    view2131362400 = null;
    view2131362404.setOnClickListener(null);
    view2131362404 = null;
    view2131362408.setOnClickListener(null);
    view2131362408 = null;
    view2131362412.setOnClickListener(null);
    view2131362412 = null;
    // The two views with no fragment field are released only here, through their private view
    // fields.
    view2131362385.setOnClickListener(null);
    view2131362385 = null;
    view2131362389.setOnClickListener(null);
    view2131362389 = null;

    // Cleared last; this null is what the check at the top of unbind() reads on any later call.
    this.target = null;
  }
}

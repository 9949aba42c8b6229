/*
 * Shows one scheduled course. It reads teacher, course and schedule ids from the launching Intent,
 * requests the course summary by schtimeId to fill the picture and price, and starts the
 * course-info fragment in the shared container. Three radio tabs swap among the course-info,
 * lesson and evaluation fragments by hiding and showing them in one transaction per click, so each
 * fragment is created on first use and kept after that. The summary stored in info also feeds the
 * share panel, and a completed share calls addintergal to ask the server for points. Tapping pay
 * opens ConfirmActivity with the schtimeId.
 */
package com.nordaro.kuwanplant.activity.kechenbiao;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.BaseActivity;
import com.nordaro.kuwanplant.activity.Login.LoginActivity;
import com.nordaro.kuwanplant.activity.interfacee.Api;
import com.nordaro.kuwanplant.activity.kechenbiao.fragment.KeChenInfoFragment;
import com.nordaro.kuwanplant.activity.kechenbiao.fragment.KeShiFragment;
import com.nordaro.kuwanplant.activity.kechenbiao.fragment.TeacherPinJiaFragment;
import com.nordaro.kuwanplant.activity.utils.RetrofitHelper;
import com.nordaro.kuwanplant.activity.utils.SpfUtils;
import com.nordaro.kuwanplant.base.MyApplication;
import com.nordaro.kuwanplant.bean.Bean;
import com.nordaro.kuwanplant.bean.CourseIndrouceBean;
import com.nordaro.kuwanplant.config.URLConstant;
import com.nordaro.kuwanplant.view.ToastView;

import java.text.DecimalFormat;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 课程信息
 */

public class CorseInfoActivity extends BaseActivity {

    TextView tv_Title;
    //点击支付
    Button btn_pay;
    //课程信息
    RadioButton rb_couse;
    //课时
    RadioButton rb_keshi;
    //课程评价
    RadioButton rb_pingjia;
    /**
     * Filled with the formatted course price once an initdata response with state 1 arrives.
     */
    TextView tv_money;
    private FragmentManager fm;
    /**
     * Tab fragments. The course-info one is created in initView; the other two stay null until
     * their tab is first tapped, which is why hideFragment checks for null.
     */
    KeChenInfoFragment mKeChenInfoFragment;
    KeShiFragment mKeShiFragment;
    TeacherPinJiaFragment mTeacherPinJiaFragment;
    /**
     * Only one of these three images is visible at a time, matching the selected tab.
     */
    private ImageView iv1;
    private ImageView iv2;
    private ImageView iv3;
    /**
     * Normal and selected tab text colors, read once from resources in initView and applied by
     * onClick.
     */
    private int textcolor;
    private int selectcolor;
    /**
     * Ids from the launching Intent, each 0 when its extra is absent; courseId comes from the
     * extra key "corseId". schtimeId drives the summary request, the pay screen, the lesson tab
     * and the share link.
     */
    private int teacherId;
    private int courseId;
    private int schtimeId;
    RelativeLayout botom;
    private RelativeLayout rllfenxiang;
    private ImageView iv_pic;
    /**
     * Intent extra that decides whether the bottom pay bar is shown.
     */
    String data;
    private UMShareListener shareListener;
    /**
     * Summary from the last initdata response; null until one arrives, and the share branch does
     * nothing while it is null.
     */
    private CourseIndrouceBean.InfoBean info;

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void initView() {
        botom = (RelativeLayout) findViewById(R.id.bottom);
        rllfenxiang = (RelativeLayout) findViewById(R.id.rllfenxiang);
        ImageButton iv_XiaoXi = (ImageButton) findViewById(R.id.iv_XiaoXi);//消息
        TextView tv_Count_Txt = (TextView) findViewById(R.id.tv_Count_Txt);
        tv_Count_Txt.setVisibility(View.GONE);
        // The message button in the shared title bar is reused here as a share button, with its
        // count badge hidden.
        iv_XiaoXi.setImageResource(R.drawable.kcxx_share);
        rllfenxiang.setVisibility(View.VISIBLE);
        iv_pic = (ImageView) findViewById(R.id.iv_pic);

        data = getIntent().getStringExtra("data");
        // Coming in with data "kechengbiao" hides the bottom pay bar and any other value shows it;
        // both branches read the same three ids.
        if (data.equals("kechengbiao")) {
            teacherId = getIntent().getIntExtra("teacherId", 0);
            courseId = getIntent().getIntExtra("corseId", 0);
            schtimeId = getIntent().getIntExtra("schtimeId", 0);
            botom.setVisibility(View.GONE);
        } else {
            botom.setVisibility(View.VISIBLE);
            teacherId = getIntent().getIntExtra("teacherId", 0);
            courseId = getIntent().getIntExtra("corseId", 0);
            schtimeId = getIntent().getIntExtra("schtimeId", 0);
        }
        // The request starts before tv_money is looked up below, but its result is posted to the
        // main thread, so onNext runs after initView returns and both views are assigned by then.
        initdata();
        // Only a completed share has an effect: onResult asks the server for points through
        // addintergal, while start, error and cancel are ignored.
        shareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                addintergal();
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {

            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {

            }
        };
        fm = getSupportFragmentManager();
        tv_Title = (TextView) findViewById(R.id.tv_Title);
        tv_money = (TextView) findViewById(R.id.tv_money);
        btn_pay = (Button) findViewById(R.id.btn_pay);
        tv_Title.setText("课程信息");
        findViewById(R.id.ib_Back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rb_pingjia = (RadioButton) findViewById(R.id.rb_pingjia);
        rb_couse = (RadioButton) findViewById(R.id.rb_couse);
        rb_keshi = (RadioButton) findViewById(R.id.rb_keshi);
        iv1 = (ImageView) findViewById(R.id.iv1);
        iv2 = (ImageView) findViewById(R.id.iv2);
        iv3 = (ImageView) findViewById(R.id.iv3);
        Resources res = getResources();
        textcolor = res.getColor(R.color.rb_text);
        selectcolor = res.getColor(R.color.rb_select);

        //设置课程信息界面
        mKeChenInfoFragment = new KeChenInfoFragment();
        // The first tab's fragment gets teacherId and schtimeId and is placed with replace, so the
        // container starts with just this fragment; later tab switches add, hide and show within
        // the same container.
        Bundle bundle = new Bundle();
        bundle.putInt("teacherId", teacherId);
        bundle.putInt("schtimeId", schtimeId);
        mKeChenInfoFragment.setArguments(bundle);
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fragment, mKeChenInfoFragment);
        ft.commit();


    }

    /**
     * Sends the stored login token to addIntegral. States 1 and 0 both toast the server's message;
     * other states and network errors show nothing.
     */
    private void addintergal() {
        RetrofitHelper.getSingleRetrofit().create(Api.class).addIntegral(SpfUtils.getSpfUtils(MyApplication.getContext()).getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Bean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Bean bean) {
                        if (bean.getState() == 1) {
                            ToastView.show(bean.getInfo().getMessage());
                        }
                        if (bean.getState() == 0) {
                            ToastView.show(bean.getInfo().getMessage());
                        }
                    }
                });
    }

    /**
     * Fetches the course summary for schtimeId on an io thread and handles the result on the main
     * thread.
     */
    private void initdata() {
        RetrofitHelper.getSingleRetrofit().create(Api.class).serachTeacherInfo(schtimeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CourseIndrouceBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(CourseIndrouceBean courseIndrouceBean) {
                        // info is kept whatever the state, so the share branch can use it even
                        // when the state is not 1.
                        info = courseIndrouceBean.getInfo();
                        // State -1 opens the login screen, 0 toasts the server message, and 1
                        // fills the picture (zanweitu if loading fails) and the price.
                        if (courseIndrouceBean.getState() == -1) {
                            startActivity(new Intent(CorseInfoActivity.this, LoginActivity.class));
                        }
                        if (courseIndrouceBean.getState() == 0) {
                            ToastView.show(courseIndrouceBean.getInfo().getMessage());
                        }
                        if (courseIndrouceBean.getState() == 1) {
                            Glide.with(CorseInfoActivity.this).load(courseIndrouceBean.getInfo().getCoursePicture())
                                    .error(R.drawable.zanweitu)
                                    .into(iv_pic);
                            // The pattern #0.00 gives two decimals and at least one integer digit:
                            // a price of 12.5 shows as ￥12.50 and 0.5 as ￥0.50.
                            DecimalFormat df = new DecimalFormat("#0.00");
                            tv_money.setText("￥" + df.format(courseIndrouceBean.getInfo().getCoursePrice()));
                        }
                    }
                });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_corse_info;
    }


    @OnClick({R.id.btn_pay,
            R.id.rb_couse,
            R.id.rb_keshi,
            R.id.rb_pingjia, R.id.rllfenxiang, R.id.iv_XiaoXi})
    public void onClick(View view) {
        // One transaction per click collects the hides and the show or add, and it is committed at
        // the end in every case, including pay and share, where it holds no change.
        FragmentTransaction ft = fm.beginTransaction();
        switch (view.getId()) {
            case R.id.btn_pay:
                Intent intent = new Intent(this, ConfirmActivity.class);
                intent.putExtra("schtimeId", schtimeId);
                startActivity(intent);
                break;
            // Each tab case makes its own indicator image the only visible one, colors its own
            // text as selected and the other two as normal, hides the other fragments, then adds
            // or shows its own.
            case R.id.rb_couse:
                iv1.setVisibility(View.VISIBLE);
                iv2.setVisibility(View.GONE);
                iv3.setVisibility(View.GONE);
                rb_pingjia.setTextColor(textcolor);
                rb_keshi.setTextColor(textcolor);
                rb_couse.setTextColor(selectcolor);
                hideFragment(mTeacherPinJiaFragment, ft);
                hideFragment(mKeShiFragment, ft);
                // initView has already set mKeChenInfoFragment, so this branch normally just shows
                // it; the add path runs only while it is null.
                if (mKeChenInfoFragment == null) {
                    mKeChenInfoFragment = new KeChenInfoFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("data", "课程信息");
                    mKeChenInfoFragment.setArguments(bundle);
                    ft.add(R.id.fragment, mKeChenInfoFragment);
                } else {
                    ft.show(mKeChenInfoFragment);
                }
                break;
            case R.id.rb_keshi:
                iv2.setVisibility(View.VISIBLE);
                iv1.setVisibility(View.GONE);
                iv3.setVisibility(View.GONE);
                rb_couse.setTextColor(textcolor);
                rb_pingjia.setTextColor(textcolor);
                rb_keshi.setTextColor(selectcolor);
                hideFragment(mKeChenInfoFragment, ft);
                hideFragment(mTeacherPinJiaFragment, ft);
                //课时数据接口
                if (mKeShiFragment == null) {
                    // Created once with schtimeId and added to the shared container; later taps
                    // only show it.
                    mKeShiFragment = new KeShiFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("schtimeId", schtimeId);
                    mKeShiFragment.setArguments(bundle);
                    ft.add(R.id.fragment, mKeShiFragment);
                } else {
                    ft.show(mKeShiFragment);
                }
                break;
            case R.id.rb_pingjia:
                iv3.setVisibility(View.VISIBLE);
                iv1.setVisibility(View.GONE);
                iv2.setVisibility(View.GONE);
                rb_couse.setTextColor(textcolor);
                rb_pingjia.setTextColor(selectcolor);
                rb_keshi.setTextColor(textcolor);
                hideFragment(mKeChenInfoFragment, ft);
                hideFragment(mKeShiFragment, ft);
                if (mTeacherPinJiaFragment == null) {
                    // Created once and added on the first tap; later taps only show the same
                    // instance.
                    mTeacherPinJiaFragment = new TeacherPinJiaFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("data", "课程评价");
                    mTeacherPinJiaFragment.setArguments(bundle);
                    bundle.putInt("teacherId", teacherId);
                    bundle.putInt("courseId", courseId);
                    ft.add(R.id.fragment, mTeacherPinJiaFragment);
                } else {
                    ft.show(mTeacherPinJiaFragment);
                }
                break;
            case R.id.rllfenxiang:
            case R.id.iv_XiaoXi:
                // The share link is the H5 base plus the schtimeId. Title, thumbnail and
                // description come from info as loaded by initdata, so there is nothing to share
                // until it has come.
                if (info == null) {
                    break;
                }
                UMWeb web = new UMWeb(URLConstant.h5Base_URL + "shareClassPage?id=" + schtimeId);
                web.setTitle(info.getCourseName());
                UMImage image = new UMImage(this, info.getCoursePicture());
                web.setThumb(image);  //缩略图
                web.setDescription(info.getCourseContent());
                // The panel offers WeChat Moments, WeChat, QQ and Qzone, and shareListener
                // receives the outcome.
                new ShareAction(CorseInfoActivity.this).withMedia(web)
                        .setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ,
                                SHARE_MEDIA.QZONE).setCallback(shareListener).open();
                break;
        }
        ft.commit();
    }

    @Override
    public void hideFragment(Fragment fragment, FragmentTransaction ft) {
        // Skips tabs not yet created, since a tab's fragment is null until it is first selected.
        if (fragment != null) {
            ft.hide(fragment);
        }
    }

}

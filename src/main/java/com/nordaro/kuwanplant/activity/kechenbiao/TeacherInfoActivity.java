/*
 * Shows one teacher's profile: a header with name, photo, number of students taught and score,
 * loaded from the server, and three tabs of fragments sharing the container R.id.frag. initView
 * reads teacherId from the intent, starts the header request, puts the base-info fragment in place
 * and sets the tab listener. Each tab change builds one transaction that restyles the three radio
 * buttons and hides the other two fragments. It adds the chosen fragment on its first visit or
 * shows it afterwards, so fragments keep their state between switches. The header request is kept
 * in subscription so that onDestroy can drop it.
 */
package com.nordaro.kuwanplant.activity.kechenbiao;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.BaseActivity;
import com.nordaro.kuwanplant.activity.interfacee.Api;
import com.nordaro.kuwanplant.activity.kechenbiao.fragment.BaseInfoFragment;
import com.nordaro.kuwanplant.activity.kechenbiao.fragment.TeachCourseInfoFragment;
import com.nordaro.kuwanplant.activity.kechenbiao.fragment.TeacherPinJiaFragment;
import com.nordaro.kuwanplant.activity.utils.RatingBar;
import com.nordaro.kuwanplant.activity.utils.RetrofitHelper;
import com.nordaro.kuwanplant.bean.TeacherInfoBean;
import com.nordaro.kuwanplant.view.CircleImageView;
import com.nordaro.kuwanplant.view.ToastView;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TeacherInfoActivity extends BaseActivity {

    RadioGroup rg;
    RadioButton rb_base, rb_couse, rb_teacher;

    /**
     * Tab fragments, each created on the first visit to its tab and then hidden or shown;
     * baseInfoFragment exists from initView on.
     */
    BaseInfoFragment baseInfoFragment;
    TeachCourseInfoFragment mTeachCourseInfoFragment;
    TeacherPinJiaFragment teacherPinJiaFragment;
    private FragmentManager fm;
    private TextView tv_teacherName;
    private TextView tv_teachNum;
    private CircleImageView civ_teacherPic;
    private RatingBar rb_num;
    private ImageView iv_pinlun;
    /**
     * Teacher id from the intent extra "teacherId", 0 when missing; it is passed to the header
     * request and to the fragments.
     */
    int teacherId;
    TextView tv_Title;
    // The header request, dropped when the screen closes before it is answered.
    private Subscription subscription;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher_info;
    }

    @Override
    protected void initView() {

        teacherId = getIntent().getIntExtra("teacherId", 0);
        tv_Title = (TextView) findViewById(R.id.tv_Title);

        tv_teacherName = (TextView) findViewById(R.id.tv_teacherName);
        tv_teachNum = (TextView) findViewById(R.id.tv_teachNum);
        civ_teacherPic = (CircleImageView) findViewById(R.id.tv_teacherPic);
        rb_num = (RatingBar) findViewById(R.id.rb_num);
        iv_pinlun = (ImageView) findViewById(R.id.iv_pinlun);
        // Started before the tab views are looked up; the response only touches the header views
        // already found above.
        initData();
        tv_Title.setText("老师信息");
        findViewById(R.id.ib_Back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rg = (RadioGroup) findViewById(R.id.rg);
        rb_base = (RadioButton) findViewById(R.id.rb_base);
        rb_couse = (RadioButton) findViewById(R.id.rb_couse);
        rb_teacher = (RadioButton) findViewById(R.id.rb_teacher);
        fm = getSupportFragmentManager();
        baseInfoFragment = new BaseInfoFragment();
        // The base-info fragment receives the id under the key "teacherid", the other two under
        // "teacherId".
        Bundle bundle = new Bundle();
        bundle.putInt("teacherid", teacherId);
        baseInfoFragment.setArguments(bundle);
        FragmentTransaction ft = fm.beginTransaction();
        // replace clears whatever the container held, because the first tab is visible from the
        // start; later tabs are added alongside it instead.
        ft.replace(R.id.frag, baseInfoFragment);
        ft.commit();
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // One transaction per change collects all hides, adds and shows, and is committed
                // once at the end of the listener.
                FragmentTransaction ft = fm.beginTransaction();

                Resources res = getResources();
                int textcolor = res.getColor(R.color.rb_text);
                int selectcolor = res.getColor(R.color.rb_select);
                Drawable underline = getResources().getDrawable(R.drawable.xiahuaxian);
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size; without them the underline would have zero size.
                underline.setBounds(0, 0, underline.getMinimumWidth(), underline.getMinimumHeight());
                // 设置显示方式
                switch (checkedId) {
                    case R.id.rb_base:
                        rb_teacher.setCompoundDrawables(null, null, null, null);
                        rb_couse.setCompoundDrawables(null, null, null, null);
                        rb_base.setTextColor(selectcolor);
                        rb_teacher.setTextColor(textcolor);
                        rb_couse.setTextColor(textcolor);
                        rb_base.setCompoundDrawables(null, null, null, underline);
                        // The other two fragments are passed to hideFragment even while still
                        // null, which is the case when their tab was never opened.
                        hideFragment(mTeachCourseInfoFragment, ft);
                        hideFragment(teacherPinJiaFragment, ft);
                        // baseInfoFragment is set in initView, so this tab normally takes the show
                        // path.
                        if (baseInfoFragment == null) {
                            baseInfoFragment = new BaseInfoFragment();

                            ft.add(R.id.frag, baseInfoFragment);

                        } else {
                            ft.show(baseInfoFragment);
                        }
                        break;

                    case R.id.rb_couse:

                        rb_base.setCompoundDrawables(null, null, null, null);
                        rb_teacher.setCompoundDrawables(null, null, null, null);
                        rb_couse.setTextColor(selectcolor);
                        rb_base.setTextColor(textcolor);
                        rb_teacher.setTextColor(textcolor);
                        rb_couse.setCompoundDrawables(null, null, null, underline);
                        hideFragment(teacherPinJiaFragment, ft);
                        hideFragment(baseInfoFragment, ft);

                        // On the first visit the fragment is created with teacherId and added;
                        // later visits only show it, so it is not rebuilt.
                        if (mTeachCourseInfoFragment == null) {
                            mTeachCourseInfoFragment = new TeachCourseInfoFragment();
                            Bundle bundle = new Bundle();
                            bundle.putInt("teacherId", teacherId);
                            mTeachCourseInfoFragment.setArguments(bundle);
                            ft.add(R.id.frag, mTeachCourseInfoFragment);

                        } else {
                            ft.show(mTeachCourseInfoFragment);
                        }


                        break;
                    case R.id.rb_teacher:
                        rb_base.setCompoundDrawables(null, null, null, null);
                        rb_couse.setCompoundDrawables(null, null, null, null);
                        rb_teacher.setTextColor(selectcolor);
                        rb_base.setTextColor(textcolor);
                        rb_couse.setTextColor(textcolor);
                        rb_teacher.setCompoundDrawables(null, null, null, underline);
                        hideFragment(mTeachCourseInfoFragment, ft);
                        hideFragment(baseInfoFragment, ft);
                        if (teacherPinJiaFragment == null) {
                            teacherPinJiaFragment = new TeacherPinJiaFragment();
                            Bundle bundle = new Bundle();
                            // Besides the id, the ratings fragment gets a title string under
                            // "data".
                            bundle.putString("data", "老师评价");
                            bundle.putInt("teacherId", teacherId);
                            teacherPinJiaFragment.setArguments(bundle);
                            ft.add(R.id.frag, teacherPinJiaFragment);

                        } else {
                            ft.show(teacherPinJiaFragment);
                        }
                        break;
                    default:
                        break;
                }
                ft.commit();
            }
        });
    }

    /**
     * Fetches the header for teacherId; onError is empty, so a failed request leaves the header at
     * its layout defaults.
     */
    private void initData() {

        subscription = RetrofitHelper.getSingleRetrofit()
                .create(Api.class)
                .getTeacherInfo(teacherId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TeacherInfoBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(TeacherInfoBean teacherInfoBean) {

                        // State 0 shows the server's message and state 1 fills the header; other
                        // states change nothing.
                        if (teacherInfoBean.getState() == 0) {
                            ToastView.show(teacherInfoBean.getInfo().getMessage());
                        }
                        if (teacherInfoBean.getState() == 1) {
                            tv_teacherName.setText(teacherInfoBean.getInfo().getTeacherName());
                            // The photo falls back to zanweitu_1 when loading fails; the student
                            // count is put inside a fixed phrase, e.g. 12 becomes 已教学生12人.
                            Glide.with(TeacherInfoActivity.this).load(teacherInfoBean.getInfo().getPicture()).error(R.drawable.zanweitu_1).into(civ_teacherPic);
                            //老师授课人数 （已教学生数）
                            tv_teachNum.setText("已教学生"+teacherInfoBean.getInfo().getStuNum() + "人");
                            //老师评分
                            rb_num.setStar(teacherInfoBean.getInfo().getGoodPoints());
                        }

                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Done first so that a late response cannot reach onNext and set text or load images into
        // views of a destroyed screen.
        subscription.unsubscribe();
        super.onDestroy();
    }
}

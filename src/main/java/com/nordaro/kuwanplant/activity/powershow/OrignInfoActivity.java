/*
 * Shows an institution's details for the schoolId passed in the intent: a picture banner filled
 * from a network request, a page counter, and three tabs that swap fragments inside R.id.fragment.
 * initView reads schoolId, starts the request, wires the views, puts the base-info fragment in
 * place and registers the tab listener. initdata fetches the record off the main thread and fills
 * listImages, which both the banner and the page counter read. The course and evaluation fragments
 * are created the first time their tab is picked, and after that tab changes only hide and show
 * fragments, so instances persist while the activity lives.
 */
package com.nordaro.kuwanplant.activity.powershow;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.BaseActivity;
import com.nordaro.kuwanplant.activity.interfacee.Api;
import com.nordaro.kuwanplant.activity.kechenbiao.fragment.TeacherPinJiaFragment;
import com.nordaro.kuwanplant.activity.powershow.fragment.CourseInfoFragment;
import com.nordaro.kuwanplant.activity.powershow.fragment.JiGouBaseInfoFragment;
import com.nordaro.kuwanplant.activity.utils.NetworkImageHolderView;
import com.nordaro.kuwanplant.activity.utils.RetrofitHelper;
import com.nordaro.kuwanplant.bean.OrginInfoBean;

import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrignInfoActivity extends BaseActivity {
    /**
     * Picture entries for the banner; onNext fills it and the page listener reads its size for the
     * counter.
     */
    ArrayList<String> listImages = new ArrayList<>();
    private ConvenientBanner cb_ads;
    private RadioButton rbbaseinfo;
    private RadioButton rbgrade;
    private RadioButton rbclassinfo;

    private JiGouBaseInfoFragment jiGouBaseInfoFragment;
    private CourseInfoFragment courseInfoFragment;
    private TeacherPinJiaFragment teacherPinJiaFragment;
    private int schoolId;
    private TextView tv_yeshu;
    private TextView tvtitle;
    FragmentManager fm;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_orign_info;
    }

    @Override
    protected void initView() {
        // Defaults to 0 when the caller passes no schoolId; the value goes to the request and into
        // the fragments' arguments.
        schoolId = getIntent().getIntExtra("schoolId", 0);
        // The request starts before the views below are looked up; this works because observeOn
        // hands the result to the main thread's queue, so onNext runs after initView has returned
        // and cb_ads and tv_yeshu are set by then.
        initdata();
        cb_ads = (ConvenientBanner) findViewById(R.id.origin_ads);
        tv_yeshu = (TextView) findViewById(R.id.tv_yeshu);
        tvtitle = (TextView) findViewById(R.id.tv_Title);
        findViewById(R.id.ib_Back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RadioGroup rg = (RadioGroup) findViewById(R.id.rg);
        rbbaseinfo=(RadioButton) findViewById(R.id.rb_baseinfo);
        rbgrade=(RadioButton) findViewById(R.id.rb_grade);
        rbclassinfo=(RadioButton) findViewById(R.id.rb_classinfo);
        fm = getSupportFragmentManager();
        tvtitle.setText("机构信息");

        cb_ads.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Turns the zero-based page index into a one-based counter: with three pictures,
                // selecting the second page (position 1) shows "2/3".
                tv_yeshu.setText((position + 1) + "/" + listImages.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The base-info tab is shown first, with replace() clearing whatever the container held;
        // its arguments carry schoolId.
        FragmentTransaction ft = fm.beginTransaction();
        jiGouBaseInfoFragment = new JiGouBaseInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("schoolId", schoolId);
        jiGouBaseInfoFragment.setArguments(bundle);
        ft.replace(R.id.fragment, jiGouBaseInfoFragment);
        ft.commit();

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Each tab change builds one transaction that hides the other tabs' fragments and
                // adds or shows the chosen one, committed once at the end.
                FragmentTransaction ft = fm.beginTransaction();
                Resources res =getResources();
               Drawable drawable = res.getDrawable(R.drawable.xiahuaxian);
                int textcolor=res.getColor(R.color.rb_text);
                int selectcolor=res.getColor(R.color.rb_select);
                // setCompoundDrawables draws the drawable at its own bounds, so without these
                // bounds the underline would have zero size and not appear.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                // The picked button gets the underline at its bottom and the selected color; the
                // other two lose the underline and take the normal color.
                switch (checkedId) {

                    case R.id.rb_baseinfo:
                        rbbaseinfo.setCompoundDrawables(null,null,null,drawable);
                        rbgrade.setCompoundDrawables(null,null,null,null);
                        rbclassinfo.setCompoundDrawables(null,null,null,null);
                        rbbaseinfo.setTextColor(selectcolor);
                        rbgrade.setTextColor(textcolor);
                        rbclassinfo.setTextColor(textcolor);
                        hideFragment(teacherPinJiaFragment, ft);
                        hideFragment(courseInfoFragment, ft);
                        if (jiGouBaseInfoFragment == null) {
                            jiGouBaseInfoFragment = new JiGouBaseInfoFragment();

                            ft.add(R.id.fragment, jiGouBaseInfoFragment);
                        } else {
                            ft.show(jiGouBaseInfoFragment);
                        }
                        break;
                    case R.id.rb_classinfo:
                        rbclassinfo.setCompoundDrawables(null,null,null,drawable);
                        rbbaseinfo.setCompoundDrawables(null,null,null,null);
                        rbgrade.setCompoundDrawables(null,null,null,null);
                        rbclassinfo.setTextColor(selectcolor);
                        rbbaseinfo.setTextColor(textcolor);
                        rbgrade.setTextColor(textcolor);
                        hideFragment(jiGouBaseInfoFragment, ft);
                        hideFragment(teacherPinJiaFragment, ft);
                        // Built on first pick with schoolId in its arguments; later picks only
                        // show the existing instance, which keeps its state.
                        if (courseInfoFragment == null) {
                            courseInfoFragment = new CourseInfoFragment();
                            Bundle b = new Bundle();
                            b.putInt("schoolId", schoolId);
                            courseInfoFragment.setArguments(b);
                            ft.add(R.id.fragment, courseInfoFragment);
                        } else {
                            ft.show(courseInfoFragment);
                        }
                        break;
                    case R.id.rb_grade:
                        rbgrade.setCompoundDrawables(null,null,null,drawable);
                        rbbaseinfo.setCompoundDrawables(null,null,null,null);
                        rbclassinfo.setCompoundDrawables(null,null,null,null);
                        rbgrade.setTextColor(selectcolor);
                        rbbaseinfo.setTextColor(textcolor);
                        rbclassinfo.setTextColor(textcolor);
                        hideFragment(jiGouBaseInfoFragment, ft);
                        hideFragment(courseInfoFragment, ft);
                        if (teacherPinJiaFragment == null) {
                            teacherPinJiaFragment = new TeacherPinJiaFragment();
                            // Besides schoolId this fragment also gets a fixed label under the
                            // "data" key.
                            Bundle bundle = new Bundle();
                            bundle.putString("data","机构评价");
                            bundle.putInt("schoolId",schoolId);
                            teacherPinJiaFragment.setArguments(bundle);
                            ft.add(R.id.fragment, teacherPinJiaFragment);
                        } else {
                            ft.show(teacherPinJiaFragment);
                        }
                        break;
                }
                ft.commit();
            }
        });
    }

    /**
     * Shows a progress dialog, builds the Api from the shared Retrofit instance and requests the
     * record for schoolId on an IO thread, handling the result on the main thread.
     */
    private void initdata() {

        showProgressDialog("正在加载中....");
        Api service = RetrofitHelper.getSingleRetrofit().create(Api.class);
        service.getOrginInfoBean(schoolId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OrginInfoBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only the dialog is closed; the banner gets no pages.
                        dismissProgressDialog();
                    }

                    @Override
                    public void onNext(OrginInfoBean obj) {
                        // The dialog is closed before the state is checked, so it goes away
                        // whatever the state; only state 1 fills the banner.
                        dismissProgressDialog();
                        if (obj.getState() == 0) {

                        }
                        if (obj.getState() == 1) {
                            String pic = obj.getInfo().getSchoolPicture();
                            // Without a picture field the counter is hidden and a single entry "1"
                            // is added, so the banner still gets one page.
                            if (pic == null) {
                                tv_yeshu.setVisibility(View.GONE);
                                listImages.add("1");
                            } else {
                                // The field holds comma-separated entries: "a.jpg,b.jpg" splits
                                // into two entries and so two banner pages.
                                String[] list = pic.split(",");
                                tv_yeshu.setVisibility(View.VISIBLE);
                                // Cleared before refilling so the new entries don't pile onto
                                // earlier ones.
                                listImages.clear();
                                for (int i = 0; i < list.length; i++) {
                                    listImages.add(list[i]);
                                }
                            }
                            // Hands listImages to the banner with a creator that builds a
                            // NetworkImageHolderView for the pages it displays.
                            cb_ads.setPages(
                                    new CBViewHolderCreator<NetworkImageHolderView>() {
                                        @Override
                                        public NetworkImageHolderView createHolder() {
                                            return new NetworkImageHolderView();
                                        }
                                    }, listImages);
                        }
                    }
                });
    }

    @Override
    public void hideFragment(Fragment fragment, FragmentTransaction ft) {
        if (fragment != null) {
            ft.hide(fragment);
        }
    }


}

/*
 * Hosts two course lists in one container, R.id.fragment, and switches between them like tabs:
 * AllCourseFragment for the rll_all row and EndCourseFragment for the rll_end row. The "data"
 * intent extra picks which list initView shows first. onClick then handles later switches, the
 * back button and the calendar action. Each fragment is created on its first selection and
 * afterwards only hidden or shown, so both keep their state across switches. initView must run
 * before onClick, because it sets fm and the colours and views that onClick uses.
 */
package com.nordaro.kuwanplant.activity.workandcourse;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.BaseActivity;
import com.nordaro.kuwanplant.activity.kechenbiao.TableTimeActivity;
import com.nordaro.kuwanplant.activity.workandcourse.fragment.AllCourseFragment;
import com.nordaro.kuwanplant.activity.workandcourse.fragment.EndCourseFragment;

public class AllCourseActivity extends BaseActivity {

    private FragmentManager fm;
    AllCourseFragment allCourseFragment;
    EndCourseFragment endCourseFragment;
    private TextView tv_all, tv_end, tv_action;
    /**
     * Resolved once in initView; selectcolor marks the label of the active tab and textcolor the
     * inactive one.
     */
    private int selectcolor, textcolor;
    /**
     * iv1 is made visible with the first tab and iv2 with the second; each switch in onClick hides
     * the other one.
     */
    private ImageView iv1, iv2;
    String data;

    @Override
    protected void initView() {
        selectcolor=getResources().getColor(R.color.rb_select);
        textcolor=getResources().getColor(R.color.rb_text);
        fm = getSupportFragmentManager();
        // Chooses the first tab: "all" shows AllCourseFragment and "work" shows EndCourseFragment.
        // Any other value matches neither branch, so nothing is committed and the container stays
        // empty until a tab row is clicked.
        data = getIntent().getStringExtra("data");
        iv2 = (ImageView) findViewById(R.id.iv2);
        iv1= (ImageView) findViewById(R.id.iv1);
        tv_all= (TextView) findViewById(R.id.tv_all);
        tv_end= (TextView) findViewById(R.id.tv_end);
        tv_action = (TextView) findViewById(R.id.tv_action);
        tv_action.setText("查看日历");
        tv_action.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_Title)).setText("我的课程");
        // The hide and the add-or-show steps are queued in this one transaction and applied
        // together by the commit in each branch.
        FragmentTransaction ft = fm.beginTransaction();
        if (data.equals("all")) {
            hideFragment(allCourseFragment, ft);
            tv_all.setTextColor(selectcolor);
            iv2.setVisibility(View.GONE);
            tv_end.setTextColor(textcolor);
            if (allCourseFragment == null) {
                allCourseFragment = new AllCourseFragment();
                ft.add(R.id.fragment, allCourseFragment);
            } else {
                ft.show(allCourseFragment);
            }
            ft.commit();
        } else if (data.equals("work")) {
            hideFragment(allCourseFragment, ft);
            tv_all.setTextColor(textcolor);
            tv_end.setTextColor(selectcolor);
            iv1.setVisibility(View.GONE);
            iv2.setVisibility(View.VISIBLE);
            if (endCourseFragment == null) {
                endCourseFragment = new EndCourseFragment();
                ft.add(R.id.fragment, endCourseFragment);
            } else {
                ft.show(endCourseFragment);
            }
            ft.commit();
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_course;
    }

    @OnClick({R.id.ib_Back, R.id.rll_all, R.id.rll_end, R.id.tv_action})
    public void onClick(View view) {
        // A transaction is begun for every click and committed after the switch, even for back and
        // the calendar action, which queue nothing in it.
        FragmentTransaction ft = fm.beginTransaction();
        switch (view.getId()) {
            case R.id.ib_Back:
                finish();
                break;
            case R.id.rll_all:
                hideFragment(endCourseFragment, ft);
                tv_all.setTextColor(selectcolor);
                tv_end.setTextColor(textcolor);
                iv1.setVisibility(View.VISIBLE);
                iv2.setVisibility(View.GONE);
                // The first selection adds the fragment, and later ones show the existing
                // instance. The other fragment was hidden just above, so only one list is visible.
                if (allCourseFragment == null) {
                    allCourseFragment = new AllCourseFragment();
                    ft.add(R.id.fragment, allCourseFragment);
                } else {
                    ft.show(allCourseFragment);
                }
                break;
            case R.id.rll_end:
                hideFragment(allCourseFragment, ft);
                tv_end.setTextColor(selectcolor);
                tv_all.setTextColor(textcolor);
                iv2.setVisibility(View.VISIBLE);
                iv1.setVisibility(View.GONE);
                if (endCourseFragment == null) {
                    endCourseFragment = new EndCourseFragment();
                    ft.add(R.id.fragment, endCourseFragment);
                } else {
                    ft.show(endCourseFragment);
                }
                break;
            case R.id.tv_action:
                startActivity(new Intent(this, TableTimeActivity.class));
                break;
        }
        ft.commit();
    }


}

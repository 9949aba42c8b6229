/*
 * Shows two tabs, teachers and institutions, each backed by a fragment placed in R.id.fragment.
 * The intent's "data" extra decides which tab opens first, and after that the radio group switches
 * between them. Fragments are added once under the tags "laoshi" and "jigou", then only hidden and
 * shown, so each keeps its state and can be found again by tag.
 */
package com.nordaro.kuwanplant.activity.powershow;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.BaseActivity;
import com.nordaro.kuwanplant.activity.powershow.fragment.JiGouFragment;
import com.nordaro.kuwanplant.activity.powershow.fragment.YXTeacherFragment;

public class PowerShowActivity extends BaseActivity {
    FragmentManager fm;
    ImageButton ib_Back;
    TextView tv_Title;
    ImageButton ib_Camera;
    RadioButton rb_teacher;
    RadioButton rb_orgin;
    RadioGroup rg;
    YXTeacherFragment mYXTeacherFragment;
    JiGouFragment jiGouFragment;
    /**
     * Normal and selected text colors plus the underline drawable, loaded once in initView and
     * reused by both the start-up branch and the tab listener.
     */
    private int textcolor;
    private int selectcolor;
    private Drawable drawable;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_power_show;
    }

    @Override
    protected void initView() {
        Resources res =getResources();
        drawable = res.getDrawable(R.drawable.xiahuaxian);
        textcolor=res.getColor(R.color.rb_text);
        selectcolor=res.getColor(R.color.rb_select);
        // setCompoundDrawables uses the drawable's own bounds, so without this line the underline
        // would have zero size and not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        rg = (RadioGroup) findViewById(R.id.rg);
        ib_Back = (ImageButton) findViewById(R.id.ib_Back);
        tv_Title = (TextView) findViewById(R.id.tv_Title);
        ib_Camera = (ImageButton) findViewById(R.id.ib_Camera);
        rb_teacher = (RadioButton) findViewById(R.id.rb_teacher);
        rb_orgin = (RadioButton) findViewById(R.id.rb_orgin);

        tv_Title.setText("实力展示");
        ib_Camera.setVisibility(View.GONE);
        ib_Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        fm = getSupportFragmentManager();
        // After a configuration change the fragment manager has already restored the tabs'
        // fragments. They are taken up again here, so that no second copy is added over them.
        mYXTeacherFragment = (YXTeacherFragment) fm.findFragmentByTag("laoshi");
        jiGouFragment = (JiGouFragment) fm.findFragmentByTag("jigou");
        // Callers must pass "data"; without it data is null and equals() throws. "laoshi" opens the
        // teacher tab, and any other value opens the institution tab.
        String data = getIntent().getStringExtra("data");
        // The start-up branch styles the buttons and places the fragment itself, in one
        // transaction, instead of going through the radio listener.
        if (data.equals("laoshi")) {
            FragmentTransaction ft = fm.beginTransaction();
            hideFragment(jiGouFragment, ft);
            rb_orgin.setTextColor(textcolor);
            rb_teacher.setTextColor(selectcolor);
            rb_teacher.setCompoundDrawables(null,null,null,drawable);
            rb_orgin.setCompoundDrawables(null,null,null,null);
            if (mYXTeacherFragment == null) {
                mYXTeacherFragment = new YXTeacherFragment();
                // The tag must match the one looked up with findFragmentByTag above, or a restored
                // fragment would not be found and a second copy would be added.
                ft.add(R.id.fragment, mYXTeacherFragment, "laoshi");
            } else {
                ft.show(mYXTeacherFragment);
            }
            ft.commit();

        } else {
            FragmentTransaction ft = fm.beginTransaction();
            hideFragment(mYXTeacherFragment, ft);
            rb_orgin.setTextColor(selectcolor);
            rb_teacher.setTextColor(textcolor);
            rb_orgin.setCompoundDrawables(null,null,null,drawable);
            rb_teacher.setCompoundDrawables(null,null,null,null);
            if (jiGouFragment == null) {
                jiGouFragment = new JiGouFragment();
                ft.add(R.id.fragment, jiGouFragment, "jigou");
            } else {
                ft.show(jiGouFragment);
            }
            ft.commit();
        }

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Same scheme as at start-up: hide the other tab's fragment, then add the chosen
                // one on first use or show it, all in a single transaction committed after the
                // switch.
                FragmentTransaction ft = fm.beginTransaction();
                switch (checkedId) {
                    case R.id.rb_teacher:
                        rb_teacher.setCompoundDrawables(null,null,null,drawable);
                        rb_orgin.setCompoundDrawables(null,null,null,null);
                        rb_teacher.setTextColor(selectcolor);
                        rb_orgin.setTextColor(textcolor);
                        hideFragment(jiGouFragment, ft);
                        if (mYXTeacherFragment == null) {
                            mYXTeacherFragment = new YXTeacherFragment();
                            // Tagged like the start-up branch so a later restore finds this
                            // instance too.
                            ft.add(R.id.fragment, mYXTeacherFragment, "laoshi");
                        } else {
                            ft.show(mYXTeacherFragment);
                        }
                        break;

                    case R.id.rb_orgin:
                        rb_orgin.setCompoundDrawables(null,null,null,drawable);
                        rb_teacher.setCompoundDrawables(null,null,null,null);
                        rb_orgin.setTextColor(selectcolor);
                        rb_teacher.setTextColor(textcolor);
                        hideFragment(mYXTeacherFragment, ft);
                        if (jiGouFragment == null) {
                            jiGouFragment = new JiGouFragment();
                            ft.add(R.id.fragment, jiGouFragment, "jigou");
                        } else {
                            ft.show(jiGouFragment);
                        }
                        break;
                }
                ft.commit();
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

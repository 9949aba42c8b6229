/*
 * Shows a courseware screen with video, PPT and Word tabs, each backed by a fragment placed in the
 * R.id.fragment container. initView puts a VideoFragment in that container, looks up the tab
 * buttons and indicator images, and reads the two tab text colors. onClick then recolors the tabs
 * and shows the matching indicator. In one transaction it hides the other two fragments through
 * hideFragment and shows the chosen one, creating and adding it on first use. A null fragment
 * field means that tab's fragment has not been added yet.
 */
package com.nordaro.kuwanplant.activity.teacher;

import android.content.res.Resources;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.OnClick;

import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.BaseActivity;
import com.nordaro.kuwanplant.activity.teacher.fragment.PPTFragment;
import com.nordaro.kuwanplant.activity.teacher.fragment.VideoFragment;
import com.nordaro.kuwanplant.activity.teacher.fragment.WordFragment;

/**
 * 课件
 */
public class CourseWareActivity extends BaseActivity {

    private RadioButton rb_video, rb_ppt, rb_word;
    FragmentManager fm;
    VideoFragment videoFragment;
    PPTFragment pptFragment;
    WordFragment wordFragment;
    /**
     * textcolor is applied to the unselected tabs and selectcolor to the selected one. Both are
     * read once in initView.
     */
    private int textcolor, selectcolor;
    /**
     * Indicator images for the video, PPT and Word tabs in that order. Exactly one is VISIBLE
     * after each tab click.
     */
    private ImageView iv1,iv2,iv3;

    @Override
    protected void initView() {
        TextView tv_title = (TextView) findViewById(R.id.tv_Title);
        tv_title.setText("课件中心");
        RadioGroup rg = (RadioGroup) findViewById(R.id.rg);
        fm = getSupportFragmentManager();
        videoFragment = new VideoFragment();
        FragmentTransaction ft = fm.beginTransaction();
        // Using replace clears whatever the container already holds. Because videoFragment is
        // non-null from here on, a later video tap shows this instance instead of adding a second
        // one.
        ft.replace(R.id.fragment, videoFragment);
        ft.commit();

        rb_video = (RadioButton) findViewById(R.id.rb_video);
        rb_ppt = (RadioButton) findViewById(R.id.rb_ppt);
        rb_word = (RadioButton) findViewById(R.id.rb_word);
        iv1=(ImageView) findViewById(R.id.iv1);
        iv2=(ImageView) findViewById(R.id.iv2);
        iv3=(ImageView) findViewById(R.id.iv3);

        Resources res = getResources();
        textcolor = res.getColor(R.color.rb_text);
        selectcolor = res.getColor(R.color.rb_select);

    }

    protected  int getLayoutId(){
        return R.layout.activity_course_ware;
    }

    @OnClick({R.id.rb_video, R.id.rb_ppt, R.id.rb_word,R.id.ib_Back})
    public void onClick(View view) {
        // One transaction collects the hides and the show or add, so the tab switch is applied
        // together at the commit below.
        FragmentTransaction ft = fm.beginTransaction();
        switch (view.getId()) {
            case R.id.rb_video:
                rb_video.setTextColor(selectcolor);
                rb_ppt.setTextColor(textcolor);
                rb_word.setTextColor(textcolor);
                iv1.setVisibility(View.VISIBLE);
                iv2.setVisibility(View.GONE);
                iv3.setVisibility(View.GONE);
                hideFragment(pptFragment, ft);
                hideFragment(wordFragment, ft);
                // The fragment is created and added only the first time its tab is chosen. Later
                // taps just show the existing instance, which keeps its state.
                if (videoFragment == null) {
                    videoFragment = new VideoFragment();
                    ft.add(R.id.fragment, videoFragment);

                } else {
                    ft.show(videoFragment);
                }
                break;
            case R.id.rb_ppt:
                rb_ppt.setTextColor(selectcolor);
                rb_video.setTextColor(textcolor);
                rb_word.setTextColor(textcolor);
                iv2.setVisibility(View.VISIBLE);
                iv1.setVisibility(View.GONE);
                iv3.setVisibility(View.GONE);
                hideFragment(videoFragment, ft);
                hideFragment(wordFragment, ft);
                // Same lazy pattern as the video tab: pptFragment stays null until this tab is
                // first tapped.
                if (pptFragment == null) {
                    pptFragment = new PPTFragment();
                    ft.add(R.id.fragment, pptFragment);

                } else {
                    ft.show(pptFragment);
                }
                break;
            case R.id.rb_word:
                rb_word.setTextColor(selectcolor);
                rb_video.setTextColor(textcolor);
                rb_ppt.setTextColor(textcolor);
                iv3.setVisibility(View.VISIBLE);
                iv2.setVisibility(View.GONE);
                iv1.setVisibility(View.GONE);
                hideFragment(videoFragment, ft);
                hideFragment(pptFragment, ft);
                if (wordFragment == null) {
                    wordFragment = new WordFragment();
                    ft.add(R.id.fragment, wordFragment);

                } else {
                    ft.show(wordFragment);
                }
                break;

            // The back button closes the activity. No fragment change is queued in this case.
            case R.id.ib_Back:
                finish();
                break;

        }
        // Applies everything queued above. For ib_Back the transaction is empty.
        ft.commit();
    }

}

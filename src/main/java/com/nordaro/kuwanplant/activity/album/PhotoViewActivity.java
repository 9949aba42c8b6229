/*
 * Swipeable viewer over image URLs passed as "imageUrl", opening at the "position" extra. initView
 * builds one PhotoViewFragment per URL in order, gives them to a PhotoViewPagerAdapter on the
 * HackyViewPager, and keeps a 1-based "n/total" label updated as pages change.
 */
package com.nordaro.kuwanplant.activity.album;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.BaseActivity;
import com.nordaro.kuwanplant.activity.utils.HackyViewPager;
import com.nordaro.kuwanplant.adapter.PhotoViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class PhotoViewActivity extends BaseActivity {
    @BindView(R.id.photo_vp)
    HackyViewPager photoVp;
    @BindView(R.id.current_position)
    TextView curentPosition;

    private PhotoViewPagerAdapter pagerAdapter;
    private List<Fragment> list = new ArrayList<>();
    private List<String> imageUrl = new ArrayList<>();

    /**
     * Start page, 0 when no extras are passed.
     */
    private int currentItem = 0;

    @Override
    protected void initView() {
        //当前位置
        Bundle bundle = getIntent().getExtras();
        // Without extras, the start page stays 0 and imageUrl stays the empty list, so no pages
        // are built.
        if(bundle != null) {
            currentItem = bundle.getInt("position");
            imageUrl = bundle.getStringArrayList("imageUrl");
            }

            for (int i = 0; i < imageUrl.size(); i++) {
                list.add(PhotoViewFragment.getInstance(imageUrl.get(i)));
            }

            // A single image hides the counter; INVISIBLE keeps its space in the layout. With
            // three images opened at position 0 the label reads "1/3".
            if(imageUrl.size() > 1) {
                curentPosition.setText((currentItem + 1) + "/" + imageUrl.size());
            }else{
                curentPosition.setVisibility(View.INVISIBLE);
            }

            pagerAdapter = new PhotoViewPagerAdapter(getSupportFragmentManager(), list);
            photoVp.setAdapter(pagerAdapter);
            photoVp.setCurrentItem(currentItem);

            photoVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Converts the 0-based page position to the 1-based label.
                    curentPosition.setText((position + 1) + "/" + imageUrl.size());
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_view;
    }


}

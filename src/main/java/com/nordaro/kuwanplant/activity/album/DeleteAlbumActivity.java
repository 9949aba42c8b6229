/*
 * Full-screen pager over image URLs that lets the user delete images and returns the remaining
 * list. initView reads the "imageUrl", "position" and "zp" extras, builds one DeleteFragment per
 * URL and shows a 1-based "n/total" counter, while a page listener keeps currentItem on the
 * selected page. Confirming in DeleteDialog removes the current entry from fragments and imageUrl
 * together, keeping them index-aligned. onBackPressed sends the "images" list back with RESULT_OK.
 */
package com.nordaro.kuwanplant.activity.album;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.BaseActivity;
import com.nordaro.kuwanplant.activity.fragment.DeleteFragment;
import com.nordaro.kuwanplant.activity.utils.DeleteDialog;
import com.nordaro.kuwanplant.adapter.DeleteViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class DeleteAlbumActivity extends BaseActivity {
    @BindView(R.id.page)
    TextView page;
    @BindView(R.id.view_pager)
    ViewPager viewPager;


    @BindView(R.id.delete)
    ImageView delete;
    /**
     * Count at startup only; later counter updates use fragments.size().
     */
    private int countSum;
    private List<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> imageUrl;
    /**
     * Index of the shown page, used to remove the same entry from fragments and imageUrl.
     */
    private int currentItem;
    private DeleteViewPagerAdapter adapter;
    /**
     * 1-based page number shown in the counter.
     */
    private int pageItem;
    private String zp;
    boolean isonclick = true;

    @Override
    protected void initView() {
        Intent intent = getIntent();
        imageUrl = intent.getStringArrayListExtra("imageUrl");
        int position = intent.getIntExtra("position", 0);
        zp = intent.getStringExtra("zp");

        // A missing "zp" extra counts as not "zp": the image can be deleted.
        if ("zp".equals(zp)) {
            delete.setVisibility(View.GONE);
        } else {
            delete.setVisibility(View.VISIBLE);
        }


        // One fragment per URL in the same order, so index i in fragments matches index i in
        // imageUrl.
        for (int i = 0; i < imageUrl.size(); i++) {
            fragments.add(DeleteFragment.getInstance(imageUrl.get(i)));
        }
        countSum = fragments.size();
        //设置标题生成adapter
        pageItem = position + 1;
        //当前的页面索引
        currentItem = position;
        // For example position 2 with five URLs shows "3/5".
        page.setText(pageItem + "/" + countSum);
        adapter = new DeleteViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentItem);


        //页码监听
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Kept in sync with the pager so a later delete removes the page on screen.
                currentItem = position;
                page.setText(viewPager.getCurrentItem() + 1 + "/" + fragments.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_delete_album;
    }

    @OnClick({R.id.back, R.id.delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.delete:
                final DeleteDialog dialog = new DeleteDialog(this);
                dialog.show();
                dialog.getDelete().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both lists lose the same index so they stay aligned: deleting index 1
                        // from [a, b, c] leaves [a, c] in each.
                        fragments.remove(currentItem);
                        imageUrl.remove(currentItem);
                        adapter.notifyDataSetChanged();
                        page.setText(viewPager.getCurrentItem() + 1 + "/" + fragments.size());
                        //当删除的时候数量为0的时候返回
                        if(fragments.size()==0){
                            // Returns the now empty list to the caller.
                            onBackPressed();
                        }

                        dialog.dismiss();
                    }
                });
                break;
        }
    }

    @Override
    public void onBackPressed() {

        // A new intent, so only "images" goes back, not the extras this activity was started with.
        Intent intent = new Intent();
        intent.putStringArrayListExtra("images",imageUrl);
        // Both the back button and the back key end here, so the caller
        // always gets the current list.
        setResult(RESULT_OK, intent);
        finish();
    }
}

/*
 * Reads every image path from MediaStore into pictures once, before the adapter is built over that
 * same list; the adapter tracks which paths are checked. The done button reads the selection back
 * from the adapter and trims it to the limit from the intent. It then either forwards the paths to
 * ReleaseActivity or returns them to the caller, and finishes in both cases.
 */
package com.nordaro.kuwanplant.activity.album;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.BaseActivity;
import com.nordaro.kuwanplant.adapter.AllAlbumAdapter;
import com.nordaro.kuwanplant.view.ToastView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the device's pictures (MediaStore, newest first) in a grid; a tap checks or unchecks one.
 * "完成" hands on the file paths as "imageUrl", at most max_num of them (one when select_mode is 0).
 * With location "相册" (the works tab's album dialog, whose result would go to HomeActivity) it
 * opens ReleaseActivity itself; otherwise ("发布") it returns them with RESULT_OK.
 */
public class PhotoPickerActivity extends BaseActivity {
    private List<String> pictures = new ArrayList<>();
    private AllAlbumAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_picker;
    }

    @Override
    protected void initView() {
        SuperRecyclerView grid = (SuperRecyclerView) findViewById(R.id.grid_rlv);
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        grid.setRefreshEnabled(false);
        grid.setLoadMoreEnabled(false);
        loadPictures();
        adapter = new AllAlbumAdapter(this, pictures);
        grid.setAdapter(adapter);
        findViewById(R.id.ib_Back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });
    }

    private void loadPictures() {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        // ContentResolver.query can return null when the provider is unavailable; the grid then
        // stays empty instead of failing.
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            pictures.add(cursor.getString(0));
        }
        cursor.close();
    }

    private void done() {
        Intent intent = getIntent();
        // select_mode 0 forces a limit of 1; otherwise max_num applies, 6 if absent. For example,
        // with 8 checked and max_num 6, the first 6 of the adapter's list are sent.
        int max = intent.getIntExtra("select_mode", 1) == 0 ? 1 : intent.getIntExtra("max_num", 6);
        List<String> chosen = adapter.getSelectList();
        if (chosen.isEmpty()) {
            ToastView.show("请选择图片");
            return;
        }
        // Math.min keeps the end index in range, and since subList is only a view of the adapter's
        // list, it is copied into a new ArrayList for the intent.
        ArrayList<String> imageUrl = new ArrayList<>(chosen.subList(0, Math.min(max, chosen.size())));
        // With the constant first, a missing location extra takes the else branch and returns the
        // result to the caller.
        if ("相册".equals(intent.getStringExtra("location"))) {
            Intent release = new Intent(this, ReleaseActivity.class);
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("imageUrl", imageUrl);
            release.putExtras(bundle);
            startActivity(release);
        } else {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("imageUrl", imageUrl));
        }
        finish();
    }
}

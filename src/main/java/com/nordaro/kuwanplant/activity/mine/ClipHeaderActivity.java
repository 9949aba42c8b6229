/*
 * Turns a picture file into a square avatar. initView decodes the file of the intent's data Uri,
 * crops the largest centred square and shows it. save, run from tv_action, scales that square,
 * writes it as a JPEG in the cache folder and returns its Uri. A picture that cannot be decoded
 * closes the screen with a toast and no result.
 */
package com.nordaro.kuwanplant.activity.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.BaseActivity;
import com.nordaro.kuwanplant.view.ToastView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops an avatar: shows the centred square of the picture in getIntent().getData() (a file Uri),
 * and on 确定 saves it, scaled to the "side_length" extra, in the app's cache folder. It answers
 * RESULT_OK with the file Uri of it, whose path MineActivity and AddSonActivity upload.
 */
public class ClipHeaderActivity extends BaseActivity {

    private Bitmap square;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_clip_header;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_Title)).setText("裁剪头像");
        findViewById(R.id.ib_Back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Uri uri = getIntent().getData();
        // A null Uri and a file BitmapFactory cannot decode both give null here, and the screen
        // closes without calling setResult.
        Bitmap source = uri == null ? null : BitmapFactory.decodeFile(uri.getPath());
        if (source == null) {
            ToastView.show("图片读取失败");
            finish();
            return;
        }
        // For example, a 400×300 picture gives side 300 and an x offset of (400 - 300) / 2 = 50,
        // so columns 50 to 349 and every row are kept.
        int side = Math.min(source.getWidth(), source.getHeight());
        square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
        ((ImageView) findViewById(R.id.iv_clip)).setImageBitmap(square);
        findViewById(R.id.tv_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        // Without a "side_length" extra the square keeps its own size.
        int length = getIntent().getIntExtra("side_length", square.getWidth());
        Bitmap scaled = Bitmap.createScaledBitmap(square, length, length, true);
        // The time in the name makes each save a new file rather than overwriting an earlier one.
        File file = new File(getCacheDir(), "clip_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            scaled.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            ToastView.show("头像保存失败");
            return;
        }
        setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        finish();
    }
}

/*
 * Shows a centered, fixed-width dialog that offers two ways to get an image: the system camera or
 * the app's photo picker. The constructor inflates the layout, sizes the window and wires both
 * buttons to onClick. onClick starts the chosen activity for a result on the host Activity and
 * then dismisses the dialog. The host tells the two results apart by CAMERA_REQUEST_CODE and
 * ALBUM_REQUEST_CODE, and after a camera result it reads the saved file from cameraPath.
 */
package com.nordaro.kuwanplant.activity.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.album.PhotoPickerActivity;

import java.io.File;

/**
 * 用于封装选择相册,拍照的Dialog
 */
public class AlbumDialog2 extends Dialog implements View.OnClickListener {
    private Context context;
    /**
     * Holds the same context cast to Activity, because both results must come back through
     * startActivityForResult.
     */
    private Activity activity;
    /**
     * Directory for camera photos on external storage, computed once when the class loads.
     */
    private static String SAVE_IMAGE_PATH = Environment.getExternalStorageDirectory().getPath() + "/teacher/";
    /**
     * Full path of the latest camera photo, such as SAVE_IMAGE_PATH + "<millis>.png"; it keeps its
     * old value when storage is not mounted.
     */
    public String cameraPath;
    public static int CAMERA_REQUEST_CODE = 3;
    public static int ALBUM_REQUEST_CODE = 2;

    public AlbumDialog2(Context context) {
        // 使用自定义的dialog样式
        super(context, R.style.CallDialog);
        this.context = context;
        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        activity = (Activity) context;
        // 填充Dialog的布局文件
        setContentView(R.layout.select_album_dialog);
        initView();
        initClick();
    }

    private void initClick() {
        TextView takePhoto = (TextView) findViewById(R.id.take_photo);
        TextView album = (TextView) findViewById(R.id.album);
        takePhoto.setOnClickListener(this);
        album.setOnClickListener(this);
    }

    private void initView() {
        // 设置相对对话框的位置，大小
        Window window = getWindow();
        // 居中显示
        window.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams lp = window.getAttributes();
        // 读取尺寸资源中的宽度
        int pxWidth = (int) (context.getResources().getDimension(R.dimen.x600));
        // 设置该Dialog宽度
        lp.width = pxWidth;
        window.setAttributes(lp);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.take_photo:
                // Without mounted external storage the camera is not started, but the dialog is
                // still dismissed below.
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    // 指定photo的路径
                    cameraPath = SAVE_IMAGE_PATH + System.currentTimeMillis()
                            + ".png";
                    // 说明系统中存在可用的sd卡
                    Intent intent = new Intent();
                    // 指定开启系统相机的Action
                    intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                    File file = new File(SAVE_IMAGE_PATH);
                    // The folder has to exist before the camera writes into it; mkdirs also
                    // creates any missing parent folders.
                    if (!file.exists()) {
                        file.mkdirs();
                        // 目录不存在则自动创建目录
                    }
                    // The authority is the package name plus ".provider" and must match the
                    // FileProvider declared for the app, or getUriForFile fails.
                    Uri uri = FileProvider.getUriForFile(activity, activity
                            .getApplicationContext().getPackageName()
                            + ".provider", new File(cameraPath));

                    // With EXTRA_OUTPUT the camera writes the full image to this URI instead of
                    // returning a thumbnail in the result.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    activity.startActivityForResult(intent, CAMERA_REQUEST_CODE);
                }

                this.dismiss();
                break;
            case R.id.album:
                // The picker's result comes back to the host Activity under ALBUM_REQUEST_CODE.
                Intent intent = new Intent(activity, PhotoPickerActivity.class);
                // 跳转的地方
                intent.putExtra("location", "发布");

                activity.startActivityForResult(intent,
                        ALBUM_REQUEST_CODE);
                this.dismiss();
                break;
        }
    }
}

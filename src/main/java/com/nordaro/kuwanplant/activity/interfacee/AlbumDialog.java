/*
 * Shows a centred, title-less dialog with two choices: one starts the system camera to write a
 * photo into a timestamped .png under the teacher folder of external storage, the other opens
 * PhotoPickerActivity. The camera result comes back to the given fragment under
 * CAMERA_REQUEST_CODE, and the picker result comes back to the hosting activity under PICK_PHOTO,
 * so each receiver handles its own request code. On API 23 and above, a missing camera permission
 * sends a permission request instead of opening the camera. Either choice dismisses the dialog.
 */
package com.nordaro.kuwanplant.activity.interfacee;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.album.PhotoPickerActivity;

import java.io.File;

public class AlbumDialog extends Dialog implements View.OnClickListener{
    private Context context;

    //FromAlbum 从相册中获取照片
    public static int CAMERA_REQUEST_CODE = 3;
    private static final int PICK_PHOTO = 1;
    private TextView tv_takePhoto;
    private Activity activity;
    private static String SAVE_IMAGE_PATH = Environment.getExternalStorageDirectory().getPath()+"/teacher/";
    private Fragment fragment;

    /**
     * Full path of the file the camera is asked to write. It is set on each camera tap, even when
     * a permission request replaces the launch, and is read afterwards by whoever handles the
     * camera result.
     */
    public String cameraPath;

    /**
     * The context must be an Activity, because it is cast to one. The fragment receives the camera
     * result. initClick runs after setContentView because its findViewById calls need the inflated
     * layout.
     */
    public AlbumDialog(Context context, Fragment fragment) {
        super(context);
        this.context=context;
        this.fragment=fragment;
        activity= (Activity) context;
        //去除标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_layout);
        initView();
        initClick();
    }



    //初始化点击事件
    private void initClick() {
        TextView tv_FromAlbum= (TextView) findViewById(R.id.tv_FromAlbum);
        tv_takePhoto= (TextView) findViewById(R.id.tv_TakePhoto);
        tv_FromAlbum.setOnClickListener(this);
        tv_takePhoto.setOnClickListener(this);
    }
    //初始化布局
    private void initView() {
        getWindow().setGravity(Gravity.CENTER);
        //获取屏幕的宽高
        WindowManager windowManager = activity.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        int height = outMetrics.heightPixels;
    }

    //实现点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_TakePhoto:  //调用照相机
                // Without mounted external storage nothing is launched, but the dialog is still
                // dismissed below.
                if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    cameraPath = SAVE_IMAGE_PATH +System.currentTimeMillis()+".png";

                    Intent intent = new Intent();
                    // 指定开启系统相机的Action
                    intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                    File file=new File(SAVE_IMAGE_PATH);
                    if(!file.exists()){
                        file.mkdirs();
                    }
                    if(Build.VERSION.SDK_INT<23){
                    // The authority must match a FileProvider declared in the manifest as the
                    // package name plus .provider, or getUriForFile throws
                    // IllegalArgumentException.
                    Uri uri = FileProvider.getUriForFile(activity,
                            activity.getApplicationContext().getPackageName() + ".provider",
                            new File(cameraPath));
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    fragment.startActivityForResult(intent,CAMERA_REQUEST_CODE);}
                    else if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        permission();
                    }else {
                        Uri uri = FileProvider.getUriForFile(activity,
                                activity.getApplicationContext().getPackageName() + ".provider",
                                new File(cameraPath));
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        // Lets the camera app write through the content URI to cameraPath.
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        fragment.startActivityForResult(intent,CAMERA_REQUEST_CODE);
                    }
                }
                dismiss();
                break;
            case R.id.tv_FromAlbum:   //获取相册

                // PhotoPickerActivity reads these extras under these keys. The result goes to the
                // activity, not the fragment.
                Intent intent = new Intent(context, PhotoPickerActivity.class);
                    intent.putExtra("is_show_camera", false);
                    intent.putExtra("select_mode", 1);
                    intent.putExtra("max_num", 6);
                    intent.putExtra("location", "相册");
                    activity.startActivityForResult(intent, PICK_PHOTO);

                dismiss();
                break;
            default:
                break;
        }
    }
    private void permission() {
        //判断是否已经赋予权限
        if(ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED){
            //申请权限
            ActivityCompat.requestPermissions(activity,new String[]{Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE},1);

        }
    }
}

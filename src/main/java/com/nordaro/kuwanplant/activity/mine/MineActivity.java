/*
 * Shows and edits the signed-in parent's profile: on start it reads the stored token and fetches
 * the profile over Retrofit and RxJava, filling both avatars, the nickname and the phone number.
 * Taps open the nickname, password, child and login screens or an avatar picker; a captured or
 * picked image goes through the crop screen, is uploaded on a background thread, and the Handler
 * brings the outcome back to the main thread, where updatahead records the new picture on the
 * server. onActivityResult ties these steps together by request code, and result codes 44 and 55
 * reload the profile. The fields token, uri and ceshi are shared between these steps and are
 * always set before a later step reads them.
 */
package com.nordaro.kuwanplant.activity.mine;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.BaseActivity;
import com.nordaro.kuwanplant.activity.Login.ForgetPwdActivity;
import com.nordaro.kuwanplant.activity.Login.LoginActivity;
import com.nordaro.kuwanplant.activity.interfacee.AlbumDialog;
import com.nordaro.kuwanplant.activity.interfacee.Api;
import com.nordaro.kuwanplant.activity.utils.AlbumDialog2;
import com.nordaro.kuwanplant.activity.utils.RetrofitHelper;
import com.nordaro.kuwanplant.activity.utils.SpfUtils;
import com.nordaro.kuwanplant.activity.utils.UploadUtil;
import com.nordaro.kuwanplant.base.MyApplication;
import com.nordaro.kuwanplant.bean.Bean;
import com.nordaro.kuwanplant.bean.Ceshi;
import com.nordaro.kuwanplant.bean.MineInfoBean;
import com.nordaro.kuwanplant.config.URLConstant;
import com.nordaro.kuwanplant.view.CircleImageView;
import com.nordaro.kuwanplant.view.ToastView;

import java.io.File;
import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MineActivity extends BaseActivity {
    @BindView(R.id.rll_touxiang)
    RelativeLayout rll_touxiang;
    @BindView(R.id.rll_child)
    RelativeLayout rll_child;
    @BindView(R.id.rll_updata_nicheng)
    RelativeLayout rll_updata_nicheng;
    @BindView(R.id.rll_updata_pwd)
    RelativeLayout rll_updata_pwd;
    @BindView(R.id.civ_minepic)
    CircleImageView civ_minepic;
    @BindView(R.id.civ_sonpic)
    CircleImageView civ_sonpic;
    @BindView(R.id.tv_nicheng)
    TextView tv_nicheng;
    @BindView(R.id.tv_account)
    TextView tv_account;
    /**
     * Set by initData to a timestamped .jpg path under external storage; nothing else in this
     * class reads it.
     */
    private File tempFile;
    /**
     * Read from SpfUtils in initView and replaced on result 44; every profile, head-picture
     * request sends it.
     */
    private String token;
    private static final int RESULT_CAPTURE = 100;
    private static final int RESULT_PICK = 101;//图库
    private static final int CROP_PHOTO = 102;
    /**
     * Parsed upload reply, written on the upload thread and read on the main thread by updatahead
     * after message 1.
     */
    private  Ceshi ceshi;
    private File file;
    /**
     * Kept in a field because onActivityResult reads its cameraPath when the camera returns.
     */
    private AlbumDialog2 dialog;
    /**
     * Set by setPicToView and read by the Handler to show the cropped image once the upload
     * succeeds.
     */
    private Uri uri;
    @Override
    protected void onRestart() {

        super.onRestart();
    }
    @Override
    protected void initView() {
        super.findViewById(R.id.rl_action_image).setVisibility(View.GONE);
        super.findViewById(R.id.ib_Back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tvTile = (TextView) super.findViewById(R.id.tv_Title);
        tvTile.setText("个人资料");

        // A fresh Bundle never holds "tempFile", so initData always takes its else branch and
        // names a new file.
        initData(new Bundle());
        SpfUtils spfUtils = SpfUtils.getSpfUtils(this);
        token = spfUtils.getToken();
        // Runs after the token is read, since the profile request sends that token.
        initdata();

    }


    private void initdata() {
        Api api = RetrofitHelper.getSingleRetrofit().create(Api.class);
        api.getMineInfoBean(token)

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MineInfoBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(MineInfoBean obj) {
                        // Each state has its own check and other values do nothing: -1 opens login
                        // for request 1, 0 shows the server message, 1 fills the views.
                        int state = obj.getState();
                        if (state == -1) {
                            Intent intent = new Intent(MineActivity.this, LoginActivity.class);
                            startActivityForResult(intent, 1);
                        }
                        if (state == 0) {
                            ToastView.show(obj.getInfo().getMessage());
                        }
                        if (state == 1) {
                            // If a picture fails to load, Glide shows the zanweitu_1 drawable
                            // instead.
                            Glide.with(MineActivity.this).load(obj.getInfo().getParentPicture()).error(R.drawable.zanweitu_1).into(civ_minepic);
                            Glide.with(MineActivity.this).load(obj.getInfo().getStudentPicture()).error(R.drawable.zanweitu_1).into(civ_sonpic);
                            tv_nicheng.setText(obj.getInfo().getParentName());
                            tv_account.setText(obj.getInfo().getParentPhone());
                        }

                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine;
    }

    @OnClick({R.id.btn_cancel, R.id.rll_touxiang, R.id.rll_child, R.id.rll_updata_nicheng, R.id.rll_updata_pwd})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rll_touxiang:
                showChooseDialog();
                break;
            case R.id.rll_child:
                Intent intent2 = new Intent(MineActivity.this, CorrelationSonActivity.class);
                // Started without a result, so returning from the child screen does not reload
                // this profile.
                intent2.putExtra("confirm", "");
                startActivity(intent2);
                break;
            case R.id.rll_updata_nicheng:
                Intent intent = new Intent(MineActivity.this, UpdataNameActivity.class);
                intent.putExtra("data", "昵称");
                // UpdataNameActivity takes the nickname branch for this "data" value and answers
                // 55 on success, which reloads the profile.
                startActivityForResult(intent, 23);
                break;
            case R.id.rll_updata_pwd:
                Intent intent1 = new Intent(MineActivity.this, ForgetPwdActivity.class);
                intent1.putExtra("data", "updata");
                // Request code 24. ForgetPwdActivity answers 44 with the new session, which reloads
                // the profile with the new token.
                startActivityForResult(intent1, 24);
                break;
            case R.id.btn_cancel:
                Intent intent4 = new Intent(MineActivity.this, LoginActivity.class);
                intent4.putExtra("data", "qiehuan");
                // Started without a result, so this screen stays open underneath the login screen.
                startActivity(intent4);
                break;
            default:
                break;
        }
    }

    private void showChooseDialog() {
        dialog = new AlbumDialog2(this);
        dialog.show();
    }

    /**
     * Null or empty input returns "" without touching the disk; otherwise it creates any missing
     * folders, parents included, and returns the same path in both cases.
     */
    private static String checkDirPath(String dirPath) {//creat相关项目和上层文件夹
        if (TextUtils.isEmpty(dirPath)) {
            return "";
        }

        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        return dirPath;
    }

    private void initData(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey("tempFile")) {
            tempFile = (File) savedInstanceState.getSerializable("tempFile");
        } else {
            // The file name comes from the current time in milliseconds plus ".jpg", inside a
            // folder checkDirPath creates.
            tempFile = new File(checkDirPath(Environment.getExternalStorageDirectory().getPath() + "/clipHeaderLikeQQ/image/"),
                    System.currentTimeMillis() + ".jpg");
        }
    }


    /**
     * A null URI is ignored; otherwise ClipHeaderActivity gets the image with a side_length of 200
     * and answers under CROP_PHOTO.
     */
    public void starCropPhoto(Uri uri) {
        if (uri != null) {
            Intent intent = new Intent();
            intent.setClass(this, ClipHeaderActivity.class);
            intent.setData(uri);

            intent.putExtra("side_length", 200);

            startActivityForResult(intent, CROP_PHOTO);
        }
    }


    /**
     * Gets the cropped image from the crop result and uploads it. The progress dialog shown here
     * is dismissed in updatahead(), which runs after a successful upload, by message 0 when the
     * upload fails, or at once when there is no image.
     */
    private void setPicToView(final Intent picdata) {

        uri = picdata.getData();
        showProgressDialog("正在上传头像");
        if (uri != null) {
            // The file is read from the URI's path, so the crop result must carry a file-path URI.
            file = new File(uri.getPath());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The upload blocks on the network, which is why it runs on this new thread
                    // rather than the main thread.
                    String result = UploadUtil.uploadFile(file, URLConstant.BASE_URL + "upload/savePictureAPP.do");//上传图片
                    Gson gson = new Gson();
                    try {
                        ceshi = gson.fromJson(result, Ceshi.class);
                    } catch (JsonParseException e) {
                        ceshi = null;
                    }
                    // A null or unparsable reply leaves ceshi null; that, or any state other than
                    // 1, sends message 0.
                    if (ceshi != null && ceshi.getState() == 1) {
                        handler.sendEmptyMessage(1);
                    } else {
                        handler.sendEmptyMessage(0);
                    }

                }
            }).start();
        } else {
            dismissProgressDialog();
        }

    }

    /**
     * A Handler made with no looper uses the creating thread's looper; this initializer runs while
     * the activity is built on the main thread, so handleMessage may touch views.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {//更新本地图片
                // The local image shows at once, before the server records it, and stays even if
                // updatahead later fails.
                civ_minepic.setImageURI(uri);
                updatahead();//更新数据库
            }
            if (msg.what == 0) {
                dismissProgressDialog();
                ToastView.show("上传图片失败，请确保您网络稳定");
            }
        }
    };

    private void updatahead() {
        Api api = RetrofitHelper.getSingleRetrofit().create(Api.class);
        // Only reached through message 1, so ceshi is non-null with state 1 and holds the uploaded
        // image reference.
        api.updataHeadPic(token, ceshi.getInfo().getImg())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Bean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onNext(Bean obj) {
                        // Dismissed before checking state, so the progress dialog from
                        // setPicToView closes for every reply.
                        dismissProgressDialog();
                        int state = obj.getState();
                        if (state == 1) {
                            ToastView.show(obj.getInfo().getMessage());
                            SpfUtils spfUtils = SpfUtils.getSpfUtils(MyApplication.getContext());
                            // The new picture is stored locally only when the server accepted it.
                            spfUtils.setpic(ceshi.getInfo().getImg());
                        }
                        if (state == 0) {
                            ToastView.show(obj.getInfo().getMessage());
                        }
                        if (state == -1) {
                            Intent intent = new Intent(MineActivity.this, LoginActivity.class);
                            // For a result, so that result 44 reads the new token; not request
                            // code 1, whose cancel closes this screen.
                            startActivityForResult(intent, 25);
                        }

                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == AlbumDialog.CAMERA_REQUEST_CODE) {//相机
                // The camera result arrives only after showChooseDialog has created the dialog
                // that holds this path.
                String imagePath = dialog.cameraPath;
                starCropPhoto(Uri.fromFile(new File(imagePath)));
            }
            if (requestCode == AlbumDialog2.ALBUM_REQUEST_CODE) {
                ArrayList<String> imageUrl = data.getStringArrayListExtra("imageUrl");
                // Every path starts its own crop request: two paths open two crop screens, and
                // each CROP_PHOTO result uploads separately.
                for (int i=0;i<imageUrl.size();i++){
                    String s = imageUrl.get(i);
                    starCropPhoto(Uri.fromFile(new File(s)));
                }
            }
            if (requestCode == CROP_PHOTO && data != null) {
                //处理返回的data,获取选择的截图result
                setPicToView(data);
            }
        }

        // Checked for any request code, so a 44 from login (1 or 25) or the password screen (24)
        // rereads the token and reloads.
        if (resultCode == 44) {
            SpfUtils spfUtils = SpfUtils.getSpfUtils(MyApplication.getContext());
            token = spfUtils.getToken();
            initdata();
        }
        // Leaving login without logging in closes this screen.
        if (requestCode == 1 && resultCode == RESULT_CANCELED) {
            finish();
        }
        // 55 comes from UpdataNameActivity after the server accepted a new nickname; the token is
        // unchanged, so only the profile reloads.
        if (resultCode == 55) {
            initdata();
        }


    }

    /**
     * Asks for the camera only when it is not yet granted; the answer arrives in
     * onRequestPermissionsResult under code 1.
     */
    private void permission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            //没有权限，请求权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // An empty grantResults array, as when the request is interrupted, counts as a denial.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ToastView.show("同意了");
            } else {
                AlertDialog dialog = new AlertDialog.Builder(this)
                        .setMessage("需要开启权限才能使用此功能")
                        .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                // A "package" URI with this app's package name opens the settings
                                // page of this app.
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                            }
                        })
                        .setNegativeButton("取消", null)
                        .create();
                dialog.show();
            }
        }
    }
}

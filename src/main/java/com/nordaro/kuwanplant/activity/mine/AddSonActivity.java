/*
 * Screen for adding a linked child or editing and unlinking an existing one, with name, gender,
 * relation and picture. The "data" extra picks the mode: "新增" opens an empty form without the
 * unlink button, and any other value fills the form from the serialized child passed in "baby". A
 * new picture goes from the chooser dialog through the camera or album result to the crop screen;
 * setPicToView then uploads it on a background thread into ceshi, which saving reads. Each server
 * call records state so that a result code of 44 can replay it, and each success returns result 55
 * and finishes.
 */
package com.nordaro.kuwanplant.activity.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.BaseActivity;
import com.nordaro.kuwanplant.activity.Login.LoginActivity;
import com.nordaro.kuwanplant.activity.interfacee.AlbumDialog;
import com.nordaro.kuwanplant.activity.interfacee.Api;
import com.nordaro.kuwanplant.activity.utils.AlbumDialog2;
import com.nordaro.kuwanplant.activity.utils.RetrofitHelper;
import com.nordaro.kuwanplant.activity.utils.SpfUtils;
import com.nordaro.kuwanplant.activity.utils.UploadUtil;
import com.nordaro.kuwanplant.base.MyApplication;
import com.nordaro.kuwanplant.bean.BaseBean;
import com.nordaro.kuwanplant.bean.Bean;
import com.nordaro.kuwanplant.bean.Ceshi;
import com.nordaro.kuwanplant.bean.CorrelationBean;
import com.nordaro.kuwanplant.config.URLConstant;
import com.nordaro.kuwanplant.view.CircleImageView;
import com.nordaro.kuwanplant.view.ToastView;
import com.nordaro.kuwanplant.view.WheelDialog;

import java.io.File;
import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddSonActivity extends BaseActivity {

    private AlbumDialog2 dialog;
    private static final int RESULT_CAPTURE = 100;
    private static final int RESULT_PICK = 101;
    /**
     * Request code of the crop screen; onActivityResult passes the Intent it returns to
     * setPicToView.
     */
    private static final int CROP_PHOTO = 102;
    private TextView tv_son_name;
    private TextView tv_son_sex;
    private TextView tv_guanxi;
    private CircleImageView civ_pic;
    /**
     * Wheel labels for gender and relation; the picked label text itself is what save sends to the
     * server.
     */
    ArrayList<String> sexlist = new ArrayList<>();
    ArrayList<String> guanxilist = new ArrayList<>();
    private WheelDialog wheelDialog;
    /**
     * Cropped image that addsondata uploads; setPicToView sets it just before starting the upload.
     */
    private File file;
    /**
     * Upload reply, written only on the main thread. On save, a state of 1 means its
     * getInfo().getImg() is the picture path to send; any other state shows its message instead.
     */
    private Ceshi ceshi;
    private BaseBean basebean;
    String token;
    /**
     * Values used: 1 for adding, 2 for unlinking, 3 for editing. Each request sets it so that a
     * result code of 44 replays that same request.
     */
    int state;  //回调的时候区分是哪里调用
    private TextView tv_title;
    private TextView tv_action;
    /**
     * Mode extra, compared with "新增" here and on save. It must be present, since equals on a null
     * value throws.
     */
    private String data;
    private Button btn_cancel;
    /**
     * Set only in edit mode. Unlinking and editing read its student id, so those paths depend on
     * edit mode.
     */
    private CorrelationBean.InfoBean.BabyBean babyBean;
    /**
     * Gender, name and relation as read from the text views at save time, kept so that a replayed
     * request resends them.
     */
    private String son_sex;
    private String sonname;
    private String guanxi;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_son;
    }

    @Override
    protected void initView() {
        SpfUtils spfUtils = SpfUtils.getSpfUtils(this);
        token = spfUtils.getToken();
        findViewById(R.id.ib_Back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The shared title bar's camera button is hidden and its action text is shown; that text
        // acts as the save button.
        findViewById(R.id.ib_Camera).setVisibility(View.GONE);
        tv_action = (TextView) findViewById(R.id.tv_action);
        tv_action.setVisibility(View.VISIBLE);
        TextView tv_title = (TextView) findViewById(R.id.tv_Title);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        tv_title.setText("子女详情");
        tv_guanxi = (TextView) findViewById(R.id.tv_guanxi);
        tv_son_sex = (TextView) findViewById(R.id.tv_son_sex);
        tv_son_name = (TextView) findViewById(R.id.tv_son_name);
        civ_pic = (CircleImageView) findViewById(R.id.civ_pic);
        sexlist.add("男");
        sexlist.add("女");
        guanxilist.add("爸爸");
        guanxilist.add("妈妈");
        guanxilist.add("叔叔");
        guanxilist.add("阿姨");
        guanxilist.add("爷爷");
        guanxilist.add("奶奶");
        guanxilist.add("外公");
        guanxilist.add("外婆");
        guanxilist.add("其他");
        // A fresh Bundle never holds "tempFile", so this call always builds a new timestamped
        // path.
        initData(new Bundle());
        Intent intent = getIntent();
        data = intent.getStringExtra("data");
        if (data.equals("新增")){
            tv_guanxi.setText("");
            tv_son_sex.setText("");
            tv_son_name.setText("");
            btn_cancel.setVisibility(View.GONE);
        }else {   //如果是编辑的话那就显示原来的信息咧
            // Edit mode expects a Bundle extra "baby" that holds the serialized child under the
            // same key; the form is filled from its name, gender and relation.
            Bundle baby = intent.getBundleExtra("baby");
            babyBean = (CorrelationBean.InfoBean.BabyBean) baby.getSerializable("baby");
            tv_son_name.setText(babyBean.getStudentName());
            tv_son_sex.setText(babyBean.getStudentGender());
            tv_guanxi.setText(babyBean.getRelation());
            // The stored picture URL is shown, with a placeholder drawable if loading fails.
            Glide.with(this).load(babyBean.getStudentPicture()).error(R.drawable.zanweitu_1).into(civ_pic);
        }
    }

    /**
     * Restores the temp file from a saved bundle that holds "tempFile"; otherwise it names one
     * after the current milliseconds, as <millis>.jpg under clipHeaderLikeQQ/image/ in external
     * storage.
     */
    private void initData(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey("tempFile")) {
            tempFile = (File) savedInstanceState.getSerializable("tempFile");
        } else {
            // 保存路径
            tempFile = new File(checkDirPath(Environment.getExternalStorageDirectory().getPath()
                    + "/clipHeaderLikeQQ/image/"), System.currentTimeMillis() + ".jpg");
        }
    }
    /**
     * Creates the directory chain if it is missing and returns the same string; an empty input
     * returns "" without touching the disk.
     */
    private static String checkDirPath(String dirPath) {
        if (TextUtils.isEmpty(dirPath)) {
            return "";
        }
        File dir = new File(dirPath);
        if (!dir.exists())
        {
            dir.mkdirs();
        }
        return dirPath;
    }

    /**
     * 上传子女的头像
     */
    private void addsondata(){
        // The upload runs on a plain background thread. ceshi stays null until the response is
        // parsed and handed to the main thread, and saving reads null as "no picture uploaded";
        // the progress dialog covers the screen until then.
        ceshi = null;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Blocking upload of the cropped file; the reply string is parsed as Ceshi below.
                String s = UploadUtil.uploadFile(file, URLConstant.BASE_URL + "upload/savePictureAPP.do");
                Gson gson = new Gson();
                Ceshi reply = null;
                try {
                    reply = gson.fromJson(s, Ceshi.class);
                } catch (JsonParseException e) {
                    // A reply that is not the upload's JSON counts as no upload.
                }
                // Final copy so the main-thread Runnable can capture it; a failed parse passes
                // null.
                final Ceshi uploaded = reply;
                // Handing the reply to the main thread keeps every read and write of ceshi on one
                // thread, and it closes the dialog that setPicToView opened.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ceshi = uploaded;
                        dismissProgressDialog();
                    }
                });
            }
        }).start();
    }
    /**
     * ButterKnife routes taps on these six views here through the generated binding.
     */
    @OnClick({R.id.rll_name, R.id.rll_sex, R.id.rll_guanxi, R.id.btn_cancel ,R.id.rll_pic ,R.id.tv_action})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rll_pic://头像
                showChooseDialog();
                break;
            case R.id.rll_name://姓名
                Intent intent = new Intent(this, UpdataNameActivity.class);
                intent.putExtra("data","名字");
                startActivityForResult(intent,33);
                break;
            case R.id.rll_sex://性别
                // The listener writes the picked gender label into its text view and closes the
                // dialog.
                wheelDialog = new WheelDialog(this, 1);
                wheelDialog.setLabels(sexlist);
                wheelDialog.setOnWheelSelectListener(new WheelDialog.OnWheelSelectListener() {
                    @Override
                    public void onClickOk(int index, String selectLabel) {
                        tv_son_sex.setText(selectLabel);
                        wheelDialog.dismiss();
                    }
                });
                wheelDialog.show();
                break;
            case R.id.rll_guanxi://关系
               wheelDialog = new WheelDialog(this, 2);
                wheelDialog.setLabels(guanxilist);
                wheelDialog.setOnWheelSelectListener(new WheelDialog.OnWheelSelectListener() {
                    @Override
                    public void onClickOk(int index, String selectLabel) {
                        tv_guanxi.setText(selectLabel);
                        wheelDialog.dismiss();
                    }
                });
                wheelDialog.show();
                break;
            case R.id.btn_cancel://取消关联
                // The dialog opened here is closed by cancelguanlian's error or reply callback.
                showProgressDialog("正在取消关联");
                cancelguanlian();
                break;
            case R.id.tv_action://右上角保存
                // Add mode checks name, gender, relation and then the picture, stopping at the
                // first gap with a toast. For example, a name with no gender shows the gender
                // toast and sends nothing.
                if (data.equals("新增")){  //新增情况下:保存按钮的点击事件
                    sonname = tv_son_name.getText().toString().trim();
                    if (TextUtils.isEmpty(sonname)){
                        ToastView.show("请输入关联孩子的姓名");
                        return;
                    }
                    son_sex= tv_son_sex.getText().toString().trim();
                    if (TextUtils.isEmpty(son_sex)){
                        ToastView.show("请选择关联孩子的性别");
                        return;
                    }
                    guanxi = tv_guanxi.getText().toString().trim();
                    if (TextUtils.isEmpty(guanxi)){
                        ToastView.show("请选择与关联孩子的关系");
                        return;
                    }
                    if (ceshi==null){
                        ToastView.show("请上传子女的头像");
                        return;
                    }
                    // state is set before the request so that a result code of 44 can replay
                    // updatason.
                    if (ceshi.getState()==1){
                        state = 1;
                        updatason();
                    }else {
                        ToastView.show(ceshi.getInfo().getMessage());
                    }
                }else { //修改情况下:保存按钮的点击事件
                    // Edit mode has no empty checks, so a cleared field is sent as an empty
                    // string.
                    sonname = tv_son_name.getText().toString().trim();
                    son_sex= tv_son_sex.getText().toString().trim();
                    guanxi = tv_guanxi.getText().toString().trim();
                    if (ceshi==null){   //头像没修改的情况
                        updataSonInfo(babyBean.getStudentPicture());
                        return;
                    }
                    if (ceshi.getState()==1){ //头像修改过的情况
                        updataSonInfo(ceshi.getInfo().getImg());
                    }else {
                        ToastView.show(ceshi.getInfo().getMessage());
                    }
                    break;
                }
        }

    }
    /**
     * 取消关联
     */
    public void cancelguanlian(){
        state = 2; //取消关联第一次调用是请求网络,然后回调的时候,在onactivit里面会重新调用网络请求
        token = SpfUtils.getSpfUtils(MyApplication.getContext()).getToken();
        // Unlinks by the edited child's student id. Replies: 0 shows the message; 1 shows it,
        // returns 55 and finishes; -1 opens the login screen with request 1.
        RetrofitHelper.getSingleRetrofit().create(Api.class).cancelGuanlian(token,babyBean.getStudentId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Bean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        ToastView.show("网络异常，请稍后再试");
                    }

                    @Override
                    public void onNext(Bean bean) {
                        dismissProgressDialog();
                        if (bean.getState()==0){
                            ToastView.show(bean.getInfo().getMessage());
                        }
                        if (bean.getState()==1){
                            ToastView.show(bean.getInfo().getMessage());
                            // Result 55 makes CorrelationSonActivity reload its list.
                            setResult(55,getIntent());
                            finish();
                        }
                        if (bean.getState() == -1) {
                            startActivityForResult(new Intent(AddSonActivity.this, LoginActivity.class), 1);
                        }
                    }

                });
    }
    /**
     * 新增关联孩子的信息
     */
     public void updatason(){

        token = SpfUtils.getSpfUtils(MyApplication.getContext()).getToken();
        showProgressDialog("正在上传");
        // Reads ceshi.getInfo().getImg(), so ceshi must hold a successful upload when this runs;
        // save checks that before it sets state 1.
        RetrofitHelper.getSingleRetrofit().create(Api.class).addCorrelationSon(token,sonname,ceshi.getInfo().getImg(),son_sex,guanxi)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Bean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        ToastView.show("网络异常，请稍后再试");
                    }

                    @Override
                    public void onNext(Bean bean) {
                          dismissProgressDialog();
                        // Same reply handling as unlinking, except that state 0 puts a failure
                        // text in front of the server message.
                        if (bean.getState() == 1){
                            ToastView.show("添加子女信息成功");
                            setResult(55,getIntent());
                            finish();
                        }
                        if (bean.getState()==0){
                            ToastView.show("添加子女信息失败"+bean.getInfo().getMessage());
                        }
                        if (bean.getState() == -1) {
                            startActivityForResult(new Intent(AddSonActivity.this, LoginActivity.class), 1);
                        }
                    }
                });
    }


    private File tempFile;

    /**
     * 启动裁切页面
     */
    public void starCropPhoto(Uri uri) {
        // A null Uri starts nothing. The crop screen gets the image as the Intent data, plus a
        // side_length of 200.
        if (uri != null) {
            Intent intent = new Intent();
            intent.setClass(this, ClipHeaderActivity.class);
            intent.setData(uri);
            intent.putExtra("side_length",200);
            startActivityForResult(intent, CROP_PHOTO);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checks the result code, not the request code: 33 copies the returned "data" extra into
        // the name field. The name screen is started with request 33.
        if (resultCode == 33){
            tv_son_name.setText(data.getStringExtra("data"));

        }
        if (resultCode == RESULT_OK) {
            // dialog is set only by showChooseDialog, and its cameraPath names the photo to crop.
            if (requestCode == AlbumDialog.CAMERA_REQUEST_CODE) {
                String imagePath = dialog.cameraPath;
                starCropPhoto(Uri.fromFile(new File(imagePath)));
            }
            if (requestCode == AlbumDialog2.ALBUM_REQUEST_CODE) {
                // Each returned path starts its own crop request, so picking several images opens
                // one crop screen per image.
                final ArrayList<String> imageUrl = data.getStringArrayListExtra("imageUrl");
                {
                    for (int i = 0; i < imageUrl.size(); i++) {
                        String imagePath = imageUrl.get(i);
                        starCropPhoto(Uri.fromFile(new File(imagePath)));
                    }
                }
            }
            // The crop screen's returned Intent carries the cropped image as its data Uri.
            if (requestCode == CROP_PHOTO && data != null) {
                setPicToView(data);
            }
        }
        // 44 replays the request that state records, and each call reads a fresh token itself. The
        // screens opened on a -1 reply also return through this method.
        if (resultCode == 44) {
            if (state == 1) {  //新增子女信息的状态

                updatason();
            } else if (state == 2) { //取消关联接口的信息返回
                cancelguanlian();
            } else if (state == 3) {  //修改子女信息 的状态
                // Repeating an edit uses the uploaded image path, or the old one if none was uploaded.
                updataSonInfo(ceshi == null ? babyBean.getStudentPicture() : ceshi.getInfo().getImg());

            }
        }

    }

    /**
     * The Uri's path is taken as the upload file's path. A null Uri closes the dialog at once;
     * otherwise the upload callback closes it.
     */
    private void setPicToView(Intent picdata) {
        Uri uri = picdata.getData();
        showProgressDialog("正在上传头像");
        if (uri != null) {
            file = new File(uri.getPath());
            // Upload starts in the background while the preview shows the cropped image; its
            // answer takes the dialog down.
            addsondata();
            civ_pic.setImageURI(uri);
        } else {
            dismissProgressDialog();
        }
    }



    /**
     * Builds a new chooser each time and keeps it in the field so onActivityResult can read its
     * camera path.
     */
    private void showChooseDialog() {
        dialog = new AlbumDialog2(this);
        dialog.show();
    }
    /**
     * 修改子女的信息
     */

    public void updataSonInfo(String url){
        // Records state 3 so that a result code of 44 replays the edit.
        state = 3;
        token = SpfUtils.getSpfUtils(MyApplication.getContext()).getToken();
        // Sends id, gender, url, name and relation in that order. Replies are handled like
        // unlinking's, returning 55 on state 1.
        RetrofitHelper.getSingleRetrofit().create(Api.class).updataSonInfo(token,babyBean.getStudentId(),son_sex,url,sonname,guanxi)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Bean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastView.show("网络异常，请稍后再试");
                    }

                    @Override
                    public void onNext(Bean bean) {
                        if (bean.getState()==0){
                            ToastView.show(bean.getInfo().getMessage());
                        }
                        if (bean.getState()==1){
                            ToastView.show(bean.getInfo().getMessage());
                            setResult(55,getIntent());
                            finish();
                        }
                        if (bean.getState() == -1) {
                            startActivityForResult(new Intent(AddSonActivity.this, LoginActivity.class), 1);
                        }
                    }
                });
    }


}

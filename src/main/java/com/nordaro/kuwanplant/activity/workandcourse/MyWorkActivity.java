/*
 * Keeps the chosen picture paths in list, which the grid adapter, the picture viewer opened for
 * result, and the submit path all share. Results from the album dialog's camera or gallery, and
 * from the viewer, rewrite list, cap it at three, and show or hide the add tile. submit runs the
 * upload and the gainwork call as one Rx chain on the io scheduler, then handles the answer on the
 * main thread. State 1 shows the message and ends the screen, state 0 only shows the message, and
 * state -1 opens sign-in, whose result code 44 submits again.
 */
package com.nordaro.kuwanplant.activity.workandcourse;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.BaseActivity;
import com.nordaro.kuwanplant.activity.Login.LoginActivity;
import com.nordaro.kuwanplant.activity.album.DeleteAlbumActivity;
import com.nordaro.kuwanplant.activity.album.ReleaseActivity;
import com.nordaro.kuwanplant.activity.interfacee.Api;
import com.nordaro.kuwanplant.activity.utils.AlbumDialog2;
import com.nordaro.kuwanplant.activity.utils.RetrofitHelper;
import com.nordaro.kuwanplant.activity.utils.SpfUtils;
import com.nordaro.kuwanplant.adapter.PublishAdapter;
import com.nordaro.kuwanplant.bean.Bean;
import com.nordaro.kuwanplant.bean.Ceshi;
import com.nordaro.kuwanplant.config.URLConstant;
import com.nordaro.kuwanplant.view.ToastView;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Hands in the homework of one lesson (extras courTimeId, studentId, schtimeid): a text and up to
 * three pictures. The pictures are compressed and uploaded to upload/savePictureAPP.do first, as
 * ReleaseActivity does, and the returned reference goes to Api.gainwork with the text.
 */
public class MyWorkActivity extends BaseActivity {

    /**
     * Caps the picture list and also sets the grid's column count, so all three pictures fit on
     * one row.
     */
    private static final int MAX_PICTURES = 3;
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");

    @BindView(R.id.tv_Title)
    TextView tv_Title;
    @BindView(R.id.et_work)
    EditText et_work;
    @BindView(R.id.rlv_work)
    SuperRecyclerView rlv_work;

    /**
     * Lesson and student ids from the starting intent, or 0 when an extra is missing; submit sends
     * all three to gainwork.
     */
    private int courTimeId, studentId, schtimeid;
    /**
     * Local file paths of the chosen pictures. The adapter shows this same list object, so any
     * change here needs notifyDataSetChanged.
     */
    private final ArrayList<String> list = new ArrayList<>();
    private PublishAdapter adapter;
    private View footer;
    /**
     * Kept so that onActivityResult can read the camera photo's path from the dialog that took it.
     */
    private AlbumDialog2 dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_work;
    }

    @Override
    protected void initView() {
        tv_Title.setText("提交作业");
        courTimeId = getIntent().getIntExtra("courTimeId", 0);
        studentId = getIntent().getIntExtra("studentId", 0);
        schtimeid = getIntent().getIntExtra("schtimeid", 0);
        adapter = new PublishAdapter(this, list);
        rlv_work.setLayoutManager(new GridLayoutManager(this, MAX_PICTURES));
        rlv_work.setRefreshEnabled(false);
        rlv_work.setLoadMoreEnabled(false);
        addFootView();
        rlv_work.setAdapter(adapter);
        adapter.setOnItemClickListener(new SuperBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item, int position) {
                Intent intent = new Intent(MyWorkActivity.this, DeleteAlbumActivity.class);
                intent.putStringArrayListExtra("imageUrl", list);
                intent.putExtra("position", position);
                intent.putExtra("zp", "");
                // Request 22 opens the picture viewer on the chosen list; its result replaces list
                // with the images the viewer hands back.
                startActivityForResult(intent, 22);
            }
        });
    }

    /** The "add picture" tile, shown while fewer than three pictures are chosen. */
    private void addFootView() {
        // The tile is inflated afresh each time it is added again after the list drops below
        // three.
        footer = LayoutInflater.from(this).inflate(R.layout.publish_image_item, null);
        ImageView add = (ImageView) footer.findViewById(R.id.select_image);
        add.setImageResource(R.drawable.tianjia);
        adapter.addFooterView(footer);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog = new AlbumDialog2(MyWorkActivity.this);
                dialog.show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == AlbumDialog2.CAMERA_REQUEST_CODE) {
                list.add(dialog.cameraPath);
            } else if (requestCode == AlbumDialog2.ALBUM_REQUEST_CODE) {
                // Gallery picks are appended, so the list can exceed three here until the loop
                // below trims it.
                list.addAll(data.getStringArrayListExtra("imageUrl"));
            } else if (requestCode == 22) {
                list.clear();
                list.addAll(data.getStringArrayListExtra("images"));
            }
            // Trims from the end: two chosen pictures plus three picked from the gallery give
            // five, which are cut to the first three.
            while (list.size() > MAX_PICTURES) {
                list.remove(list.size() - 1);
            }
            // At three pictures the add tile is removed. Below three it is added back only when no
            // footer is shown, so it is never added twice.
            if (list.size() == MAX_PICTURES) {
                adapter.removeFooterView(footer);
            } else if (adapter.getFooterViewCount() == 0) {
                addFootView();
            }
            adapter.notifyDataSetChanged();
        }
        // 44: signed in again, so the homework is sent once more.
        if (resultCode == 44) {
            submit();
        }
    }

    @OnClick({R.id.ib_Back, R.id.tv_action})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_Back:
                finish();
                break;
            case R.id.tv_action:
                // Refuses only when both the trimmed text and the picture list are empty; either
                // one alone is enough to submit.
                if (et_work.getText().toString().trim().isEmpty() && list.isEmpty()) {
                    ToastView.show("请填写作业内容或添加图片");
                } else {
                    submit();
                }
                break;
        }
    }

    /** Uploads the pictures (if any) off the main thread, then hands the homework in. */
    private void submit() {
        // Text and token are read on the main thread before the chain starts, because the chain
        // itself runs on an io thread.
        final String sayAny = et_work.getText().toString().trim();
        final String token = SpfUtils.getSpfUtils(this).getToken();
        showProgressDialog("正在提交");
        Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                // Without pictures, the homework reference is the empty string and no upload
                // request is made.
                return list.isEmpty() ? "" : upload();
            }
        }).flatMap(new Func1<String, Observable<Bean>>() {
            @Override
            public Observable<Bean> call(String homework) {
                // Runs after the upload, still on the io thread; the reference returned by
                // upload() is sent as the homework argument.
                return RetrofitHelper.getSingleRetrofit().create(Api.class)
                        .gainwork(token, studentId, courTimeId, schtimeid, sayAny, homework);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Bean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Every failure ends here with the same toast: compression, upload, a refused
                // upload state, or the gainwork call.
                dismissProgressDialog();
                ToastView.show("提交失败，请检查网络");
            }

            @Override
            public void onNext(Bean obj) {
                dismissProgressDialog();
                if (obj.getState() == 1) {
                    ToastView.show(obj.getInfo().getMessage());
                    finish();
                }
                if (obj.getState() == 0) {
                    ToastView.show(obj.getInfo().getMessage());
                }
                if (obj.getState() == -1) {
                    // Sign-in is opened for result; coming back with result code 44 resubmits
                    // through onActivityResult.
                    startActivityForResult(new Intent(MyWorkActivity.this, LoginActivity.class), 1);
                }
            }
        });
    }

    /** Compresses the chosen pictures and uploads them; returns the server's picture reference. */
    private String upload() throws Exception {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        ArrayList<File> files = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // Each path is compressed through ReleaseActivity's helper; a picture that gives no
            // file is skipped rather than failing the whole upload.
            File file = ReleaseActivity.getBitmapFormUri(this, Uri.fromFile(new File(list.get(i))));
            if (file == null) {
                continue;
            }
            files.add(file);
            // Parts are named img0, img1 and img2 by list index, so a skipped picture leaves a gap
            // in the numbering.
            builder.addFormDataPart("img" + i, file.getName(), RequestBody.create(MEDIA_TYPE_PNG, file));
        }
        if (files.isEmpty()) {
            // Throwing sends the chain to onError, so gainwork is not called when nothing could be
            // uploaded.
            throw new IllegalStateException("no readable picture");
        }
        Request request = new Request.Builder().url(URLConstant.BASE_URL + "upload/savePictureAPP.do")
                .post(builder.build()).build();
        try {
            String body = new OkHttpClient().newCall(request).execute().body().string();
            Ceshi ceshi = new Gson().fromJson(body, Ceshi.class);
            // Any state other than 1 aborts with the server's message. That message reaches
            // onError, where only the generic toast is shown.
            if (ceshi.getState() != 1) {
                throw new IllegalStateException(ceshi.getInfo().getMessage());
            }
            return ceshi.getInfo().getImg();
        } finally {
            // The files from the compress step are deleted whether the upload succeeded or threw.
            for (File f : files) {
                f.delete();
            }
        }
    }
}

/*
 * Builds the screen for evaluating one student in one class time: a star rating, a comment,
 * knowledge points, an absence toggle and up to three photos. The "type" extra picks the mode.
 * Type 0 loads a saved evaluation through getdata and locks the inputs; other types let the fields
 * be edited and photos be picked. Confirming with photos runs compressPhoto and then uploadImg on
 * a worker thread. The upload reply fills ceshi, and the handler then calls updatadata, which
 * posts the evaluation with the returned image reference. With no photos, the handler builds a
 * ceshi with an empty image string instead. The photo list, footer tile, token and ceshi are
 * shared by the click handler, the message handler, onActivityResult and the network callbacks.
 */
package com.nordaro.kuwanplant.activity.teacher;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.BaseActivity;
import com.nordaro.kuwanplant.activity.Login.LoginActivity;
import com.nordaro.kuwanplant.activity.album.DeleteAlbumActivity;
import com.nordaro.kuwanplant.activity.interfacee.AlbumDialog;
import com.nordaro.kuwanplant.activity.interfacee.Api;
import com.nordaro.kuwanplant.activity.utils.AlbumDialog2;
import com.nordaro.kuwanplant.activity.utils.AndroidBug5497Workaround;
import com.nordaro.kuwanplant.activity.utils.RatingBar;
import com.nordaro.kuwanplant.activity.utils.RetrofitHelper;
import com.nordaro.kuwanplant.activity.utils.SpfUtils;
import com.nordaro.kuwanplant.adapter.PublishAdapter;
import com.nordaro.kuwanplant.base.MyApplication;
import com.nordaro.kuwanplant.bean.Bean;
import com.nordaro.kuwanplant.bean.Ceshi;
import com.nordaro.kuwanplant.bean.Pingjia;
import com.nordaro.kuwanplant.config.URLConstant;
import com.nordaro.kuwanplant.view.CircleImageView;
import com.nordaro.kuwanplant.view.ToastView;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StudentPingjiaActivity extends BaseActivity {
    private TextView tvcomit;
    private SuperRecyclerView mrecy;
    private EditText et_pingjia;
    private EditText et_zhishidian;
    private TextView tv_student_name;
    private RatingBar rb_student_pingjia_xx;
    private CircleImageView civ_student_pic;
    private ImageView iv_queqin;
    /**
     * Sent as the rating by updatadata; it starts at 5 and changes only through the RatingBar
     * listener set in initView.
     */
    private double star = 5.0;
    /**
     * Mode from the "type" extra, default 2; 0 means a saved evaluation is shown and nothing can
     * be picked or edited.
     */
    private int pingjia;
    private String name;
    private String pic;
    private int stu_id;
    private int courTimeId;
    private PublishAdapter adapter;
    private List<Bitmap> bitmapList;
    private ArrayList<String> list;
    private Ceshi ceshi;
    /**
     * Value of the "queqin" extra; 1 opens the screen with the student already marked absent.
     */
    private int queqi;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_student_pingjia;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-reads the stored token so that requests made after returning to this screen use the
        // currently saved value.
        token = SpfUtils.getSpfUtils(this).getToken();
    }

    @Override
    protected void initView() {
        AndroidBug5497Workaround.assistActivity(this);
        Intent intent = getIntent();
        pingjia = intent.getIntExtra("type", 2);
        queqi = intent.getIntExtra("queqin", 0);//default为0
        name = intent.getStringExtra("name");
        pic = intent.getStringExtra("pic");
        stu_id = intent.getIntExtra("id", 0);
        courTimeId = intent.getIntExtra("courTimeId", 0);
        if (pingjia == 1) {
        }
        // getdata's callback touches views that are looked up further down, but that is fine:
        // observeOn(mainThread) posts the result to the main looper, so it runs only after
        // initView has returned.
        if (pingjia == 0) {
            getdata();
        }
        if (pingjia == 2) {

        }
        //自定义toolbar
        TextView title = (TextView) findViewById(R.id.tv_Title);
        title.setText("学员评价");
        tvcomit = (TextView) findViewById(R.id.tv_action);
        tvcomit.setText("确认");
        tvcomit.setVisibility(View.VISIBLE);
        mrecy = (SuperRecyclerView) findViewById(R.id.rlv_jilv);
        et_pingjia = (EditText) findViewById(R.id.et_pingjia);
        et_zhishidian = (EditText) findViewById(R.id.et_zhishidian);
        tv_student_name = (TextView) findViewById(R.id.tv_student_name);
        rb_student_pingjia_xx = (RatingBar) findViewById(R.id.rb_student_pingjia_xx);
        civ_student_pic = (CircleImageView) findViewById(R.id.civ_student_pic);
        iv_queqin = (ImageView) findViewById(R.id.iv_queqin);
        // Starting as absent sets isqueqin so that the first tap on the toggle re-enables the
        // inputs, and sets ifAbsence so that a submit right away reports the absence.
        if (queqi == 1) {
            iv_queqin.setImageResource(R.drawable.car_selected);
            isqueqin = true;
            ifAbsence = 1;
            et_pingjia.setFocusable(false);
            et_pingjia.setCursorVisible(false);
            et_pingjia.setFocusable(false);
            et_pingjia.setFocusableInTouchMode(false);
            et_pingjia.setEnabled(false);
            et_zhishidian.setEnabled(false);
            et_zhishidian.setFocusable(false);
            et_zhishidian.setFocusableInTouchMode(false);
            mrecy.setEnabled(false);
        }
        Glide.with(this).load(pic).into(civ_student_pic);
        tv_student_name.setText(name);
        //初始化图片列表
        list = new ArrayList<>();
        // The adapter holds this same list object, so adding to or clearing the list followed by
        // notifyDataSetChanged is how the grid is refreshed.
        adapter = new PublishAdapter(this, list);
        // Three columns fit the cap of three photos that onActivityResult enforces.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        mrecy.setLayoutManager(manager);
        mrecy.setRefreshEnabled(false);
        mrecy.setLoadMoreEnabled(false);
        // Must follow the adapter's creation, because addFootView attaches the footer to the
        // adapter and also sets its item click listener.
        addFootView();
        mrecy.setAdapter(adapter);
        rb_student_pingjia_xx.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                // Keeps star in step with the user's taps, so the value that is posted matches
                // what the bar shows.
                star = RatingCount;
            }
        });
    }

    /**
     * The footer is the "add photo" tile, kept in a field so it can be removed when three
     * photos are chosen. Pickers and the preview are wired only when the screen is editable and
     * did not start as absent. Re-adding the footer rewires them under the same condition.
     */
    private void addFootView() {
        footer = LayoutInflater.from(this).inflate(R.layout.publish_image_item, null);
        footView = (ImageView) footer.findViewById(R.id.select_image);
        footView.setImageResource(R.drawable.tianjia);
        adapter.addFooterView(footer);
        if (pingjia != 0 && queqi != 1) {//如果是详情或则请请假就禁止点击
            footView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog = new AlbumDialog2(StudentPingjiaActivity.this);
                    dialog.show();
                }
            });
            adapter.setOnItemClickListener(new SuperBaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, Object o, int position) {
                    // Opens the preview with request code 22; onActivityResult replaces the whole
                    // list with the "images" extra it gets back, so deletions there carry over.
                    Intent lookBigImgIntent = new Intent(StudentPingjiaActivity.this, DeleteAlbumActivity.class);
                    lookBigImgIntent.putStringArrayListExtra("imageUrl", list);
                    lookBigImgIntent.putExtra("position", position);
                    lookBigImgIntent.putExtra("zp", "");
                    startActivityForResult(lookBigImgIntent, 22);
                }
            });
        }
    }

    private ImageView footView;

    /**
     * Bound through ButterKnife's generated binder rather than through setOnClickListener.
     */
    @OnClick({R.id.ib_Back, R.id.iv_queqin, R.id.tv_action})
    public void onClick(View view) {
        Drawable xypj_star = getResources().getDrawable(R.drawable.xypj_star);
        Drawable syllabus_star = getResources().getDrawable(R.drawable.syllabus_star);
        switch (view.getId()) {
            case R.id.ib_Back:
                finish();
                break;
            case R.id.iv_queqin:
                // Unmarking absence restores the normal star fill, resets the rating to 5 and
                // makes the text fields, the grid and the add tile usable again.
                if (isqueqin) {
                    iv_queqin.setImageResource(R.drawable.unselected);
                    isqueqin = false;
                    rb_student_pingjia_xx.setStarFillDrawable(syllabus_star);
                    rb_student_pingjia_xx.setStar(5);
                    ifAbsence = 0;
                    et_pingjia.setFocusable(true);
                    et_pingjia.setCursorVisible(true);
                    et_pingjia.setFocusable(true);
                    et_pingjia.setFocusableInTouchMode(true);
                    et_pingjia.setEnabled(true);
                    et_zhishidian.setEnabled(true);
                    et_zhishidian.setFocusable(true);
                    et_zhishidian.setFocusableInTouchMode(true);
                    mrecy.setEnabled(true);
                    footView.setEnabled(true);
                    footView.setEnabled(true);
                    footView.setFocusable(true);
                } else {
                    // Marking absence switches the star fill, resets the rating to 5 and disables
                    // the inputs; ifAbsence = 1 is what the server receives.
                    iv_queqin.setImageResource(R.drawable.car_selected);
                    isqueqin = true;
                    ifAbsence = 1;
                    rb_student_pingjia_xx.setStarFillDrawable(xypj_star);
                    rb_student_pingjia_xx.setStar(5);
                    et_pingjia.setFocusable(false);
                    et_pingjia.setCursorVisible(false);
                    et_pingjia.setFocusable(false);
                    et_pingjia.setFocusableInTouchMode(false);
                    et_pingjia.setEnabled(false);
                    et_zhishidian.setEnabled(false);
                    et_zhishidian.setFocusable(false);
                    et_zhishidian.setFocusableInTouchMode(false);
                    mrecy.setEnabled(false);
                    footView.setEnabled(false);
                    footView.setEnabled(false);
                    footView.setFocusable(false);
                }
                break;
            case R.id.tv_action:
                // With no photos there is nothing to upload, so the handler is signalled at once
                // and builds an empty image reference before posting.
                if (list.size() == 0) {
                    showProgressDialog("正在上传");
                    handler.sendEmptyMessage(1);
                } else {
                    showProgressDialog("正在上传");
                    // Decoding, re-encoding and the upload setup do file I/O, so they run off the
                    // main thread; uploadImg only enqueues the request and returns.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            compressPhoto();
                            uploadImg();
                        }
                    }).start();
                }
                break;
        }
    }

    /**
     * Created during construction on the main thread, so handleMessage runs there. That matters
     * because updatadata reads the EditTexts and the callbacks dismiss the dialog. Message 1 means
     * ready to post, and 0 means the upload failed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // When photos were picked, ceshi already holds the upload reply; only the
                // photo-less path needs this empty image string.
                if (list.size() == 0) {
                    ceshi = new Ceshi();
                    ceshi.setInfo(new Ceshi.InfoBean());
                    ceshi.getInfo().setImg("");
                }
                updatadata();
            }
            if (msg.what == 0) {
                dismissProgressDialog();
            }
        }
    };
    public View footer;
    public AlbumDialog2 dialog;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles three results: a camera shot, album picks, and the preview (code 22). Any other
        // OK result only refreshes the grid.
        if (resultCode == RESULT_OK) {//选择相机拍摄的照片以后
            if (requestCode == AlbumDialog.CAMERA_REQUEST_CODE) {
                String imagePath = dialog.cameraPath;
                // Adds the shot only while under the cap, and drops the add tile once the list
                // reaches exactly three.
                if (list.size() < 3) {
                    list.add(imagePath);
                }
                if (list.size() == 3) {
                    adapter.removeFooterView(footer);
                }
            }
            //选择相册以后
            else if (requestCode == AlbumDialog2.ALBUM_REQUEST_CODE) {
                ArrayList<String> imageUrl = data.getStringArrayListExtra("imageUrl");
                // Adds picks in order until the cap is reached, and extra picks are dropped; for
                // example, with 2 photos and 3 picks, only the first pick is added and the tile is
                // removed.
                for (int i = 0; i < imageUrl.size(); i++) {
                    if (list.size() < 3) {
                        list.add(imageUrl.get(i));
                    }
                    if (list.size() == 3) {
                        adapter.removeFooterView(footer);
                    }
                }
            } else if (requestCode == 22) {
                ArrayList<String> images = data.getStringArrayListExtra("images");
                list.clear();
                list.addAll(images);
                if (list.size() < 3) {
                    // The tile may have been removed at three photos; it is re-added, along with
                    // its listeners, only if it is absent, so it is never attached twice.
                    if (adapter.getFooterViewCount() == 0) {
                        addFootView();
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
        // Result code 44 re-reads the token and retries the request that needs it: getdata in view
        // mode, otherwise updatadata.
        if (resultCode == 44) {
            token = SpfUtils.getSpfUtils(MyApplication.getContext()).getToken();
            if (pingjia == 0) {
                getdata();
            } else {
                updatadata();
            }
        }
    }

    /**
     * Filled by compressPhoto and read by uploadImg on the same worker thread; each entry becomes
     * one upload part.
     */
    ArrayList<File> fileList;
    /**
     * 0 or 1, set by the absence toggle and sent as is with the evaluation.
     */
    int ifAbsence;
    String data;

    /**
     * 对照片进行压缩
     */
    private void compressPhoto() {
        // List entries are used as local file paths. Each recompressed version is written to a
        // copy in the cache folder, which replaces the picked file in fileList; a file that cannot
        // be decoded stays in fileList as it is. fileList and bitmapList stay index-aligned, so
        // bitmap i is written for file i.
        fileList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            String photoCurrentUri = list.get(i);
            File file = new File(photoCurrentUri);
            fileList.add(file);
        }
        //生成Bitmap集合
        bitmapList = new ArrayList<>();
        for (int i = 0; i < fileList.size(); i++) {
            Uri uri = Uri.fromFile(fileList.get(i));
            Bitmap bitmap = null;
            try {
                bitmap = getBitmapFormUri(this, uri);
            } catch (IOException e) {
                e.printStackTrace();
            }

            bitmapList.add(bitmap);
        }
        for (int i = 0; i < bitmapList.size(); i++) {
            Bitmap bitmap = bitmapList.get(i);
            if (bitmap == null) continue;
            // The index prefix keeps the cache names distinct when two picks share a name; for
            // example, two "a.jpg" picks become "0_a.jpg" and "1_a.jpg".
            File file = new File(getCacheDir(), i + "_" + fileList.get(i).getName());
            fileList.set(i, file);
            saveBitmapFile(bitmap, file);
        }
    }

    public void saveBitmapFile(Bitmap bitmap, File file) {
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            // PNG is lossless, so the quality value 100 has no effect; the file keeps its original
            // extension, and uploadImg labels every part image/png.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes the image in two passes: bounds only, then a subsampled decode. For example,
     * 4000x3000 gives be = (int)(4000/480) = 8, so about 500x375. A 3000x4000 image gives
     * (int)(4000/800) = 5. A square image is scaled by its width.
     */
    public static Bitmap getBitmapFormUri(Activity activity, Uri uri) throws FileNotFoundException, IOException {

        Bitmap bitmap = null;
        InputStream input = activity.getContentResolver().openInputStream(uri);
        BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
        onlyBoundsOptions.inJustDecodeBounds = true;
        onlyBoundsOptions.inDither = true;//optional
        onlyBoundsOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional
        BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
        input.close();
        int originalWidth = onlyBoundsOptions.outWidth;
        int originalHeight = onlyBoundsOptions.outHeight;
        // A width or height of -1 means the stream could not be decoded as an image; null makes
        // compressPhoto keep the picked file unchanged.
        if ((originalWidth == -1) || (originalHeight == -1)) {
            return null;
        }
        //图片分辨率以480x800为标准
        float hh = 800f;//这里设置高度为800f
        float ww = 480f;//这里设置宽度为480f
        //缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1;//be=1表示不缩放
        if (originalWidth >= originalHeight && originalWidth > ww) {//如果宽度大的话根据宽度固定大小缩放
            be = (int) (originalWidth / ww);
        } else if (originalWidth < originalHeight && originalHeight > hh) {//如果高度高的话根据高度固定大小缩放
            be = (int) (originalHeight / hh);
        }
        // be is only computed when a side exceeds its target, so the quotient is at least 1; this
        // check keeps inSampleSize positive in any case.
        if (be <= 0)
            be = 1;
        //比例压缩
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        // The decoder rounds inSampleSize down to a power of two, so the 3000x4000 case with be =
        // 5 is decoded at 4, giving 750x1000.
        bitmapOptions.inSampleSize = be;//设置缩放比例
        bitmapOptions.inDither = true;//optional
        bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional
        input = activity.getContentResolver().openInputStream(uri);
        Bitmap sampledBitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);

        input.close();
        bitmap = sampledBitmap == null ? null : compressImage(sampledBitmap);//再进行质量压缩

        return bitmap;
    }

    /**
     * 质量压缩方法
     */

    public static Bitmap compressImage(Bitmap image) {

        // Re-encodes as JPEG, lowering the quality by 10 from 90 until the size, in whole KB, is
        // 100 or less, or until quality 0 has been tried. Because of integer division, a 101 KB
        // result (103424 bytes) still loops and 100.9 KB stops.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 90;
       /*循环判断如果压缩后图片是否大于100kb,大于继续压缩*/

        while (baos.toByteArray().length / 1024 > 100 && options >= 0) {

            baos.reset();//重置baos即清空baos

            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中

            options -= 10;//每次都减少10

        }
        // The JPEG bytes are decoded back into a Bitmap, so the caller gets the lowered quality
        // but not the small byte size; saveBitmapFile then writes that bitmap as PNG.
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中

        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片(null,null)
        return bitmap;
    }

    //上传图片使用的媒体类型
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");

    private void uploadImg() {
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        System.out.println("上传照片成功：response = " + list.size());
        for (int i = 0; i < fileList.size(); i++) {
            // Parts are named img0, img1 and so on in list order, each with the file name of the
            // cache copy or, if decoding failed, of the original.
            builder.addFormDataPart("img" + i, fileList.get(i).getName(), RequestBody.create(MEDIA_TYPE_PNG, fileList.get(i)));
            System.out.println("上传照片成功：response = " + fileList.get(i).getName());
        }
        RequestBody requestBody = builder.build();
        Request request = new Request.Builder()
                .url(URLConstant.BASE_URL + "upload/savePictureAPP.do")
                .post(requestBody)
                .build();
        File sdcache = getExternalCacheDir();
        int cacheSize = 10 * 1024 * 1024;
        // A new client with 60-second connect, write and read timeouts and a 10 MB cache in the
        // external cache folder is built for each upload.
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS)
                .cache(new Cache(sdcache.getAbsoluteFile(), cacheSize));
        OkHttpClient client = clientBuilder.build();
        // OkHttp runs these callbacks on its own thread, so they report back through the handler
        // instead of touching views.
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                System.out.println("上传失败:e.getLocalizedMessage() = " + e.getLocalizedMessage());
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // An error page is no reply to read: the upload failed.
                if (!response.isSuccessful()) {
                    handler.sendEmptyMessage(0);
                    return;
                }
                Gson gson = new Gson();
                // The parsed reply becomes the ceshi that updatadata reads for the image reference
                // sent with the evaluation.
                ceshi = gson.fromJson(response.body().string(), Ceshi.class);
                handler.sendEmptyMessage(1);
            }
        });


    }

    /**
     * Posts every field with the current token; the local pingjia hides the field of the same
     * name. State 1 shows success and closes the screen, -1 opens login with request 1, and 0
     * shows the server's message.
     */
    private void updatadata() {
        String pingjia = et_pingjia.getText().toString().trim();
        String zhishidian = et_zhishidian.getText().toString().trim();
        // ceshi must be set before this call: either from the upload reply or from the empty one
        // built in the handler.
        RetrofitHelper.getSingleRetrofit().create(Api.class).teacherPinjiaStu(token, courTimeId,
                stu_id, name, ifAbsence, zhishidian, ceshi.getInfo().getImg(), pingjia, star).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Bean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
            }

            @Override
            public void onNext(Bean obj) {
                dismissProgressDialog();
                if (obj.getState() == 1) {
                    ToastView.show("评价成功");
                    finish();
                }
                if (obj.getState() == -1) {
                    startActivityForResult(new Intent(StudentPingjiaActivity.this, LoginActivity.class), 1);
                }
                if (obj.getState() == 0) {
                    ToastView.show(obj.getInfo().getMessage());
                }
            }
        });
    }

    boolean isqueqin;
    /**
     * Read once when the activity is constructed; it is refreshed in onRestart and on result code
     * 44.
     */
    String token = SpfUtils.getSpfUtils(this).getToken();

    /**
     * Loads the saved evaluation for this class time and student. On state 1 it fills and locks
     * the fields, sets the rating and absence icon, and lists the saved photo entries.
     */
    public void getdata() {
        RetrofitHelper.getSingleRetrofit().create(Api.class).getpingneirong(
                token, courTimeId, stu_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Pingjia>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastView.show("获取失败");
                    }

                    @Override
                    public void onNext(Pingjia obj) {
                        if (obj.getState() == 0) {
                            ToastView.show("获取失败");
                        }
                        if (obj.getState() == -1) {
                            startActivityForResult(new Intent(StudentPingjiaActivity.this, LoginActivity.class), 1);
                        }
                        if (obj.getState() == 1) {
                            et_pingjia.setText(obj.getInfo().getEvalStuContent());
                            et_zhishidian.setText(obj.getInfo().getKnowledge());
                            et_pingjia.setEnabled(false);
                            et_zhishidian.setEnabled(false);
                            rb_student_pingjia_xx.setStar(obj.getInfo().getGoodPoints());
                            rb_student_pingjia_xx.setClickable(false);
                            mrecy.setEnabled(false);
                            tvcomit.setEnabled(false);
                            iv_queqin.setEnabled(false);
                            if (obj.getInfo().getIfAbsence() == 1) {
                                iv_queqin.setImageResource(R.drawable.car_selected);
                            } else {
                                iv_queqin.setImageResource(R.drawable.unselected);
                            }
                            // The empty-string check matters because "".split(",") returns one
                            // empty entry, which would add a blank photo; for example, "a,b,c"
                            // gives three entries and removes the tile.
                            if (obj.getInfo().getClassRecord().length() != 0) {
                                String[] records = obj.getInfo().getClassRecord().split(",");
                                for (int i = 0; i < records.length; i++) {
                                    list.add(records[i]);
                                }
                                if (list.size() == 3) {
                                    adapter.removeFooterView(footer);
                                }
                                adapter.notifyDataSetChanged();
                            }

                        }
                    }
                });
    }
}

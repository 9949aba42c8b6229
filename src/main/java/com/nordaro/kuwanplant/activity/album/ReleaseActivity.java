/*
 * Lets the user pick up to six pictures and write a text, then publishes them. initView fills the
 * grid from the intent's extras. onActivityResult grows or replaces the shared list from the
 * camera, the album dialog or the preview screen, and it adds or removes the add tile as the count
 * changes. On publish, a background thread shrinks each picture to a file and posts them all in
 * one multipart request. The handler, on the main thread, then passes the returned image reference
 * to publishsend, which sends the work with the saved token; with no pictures, the text goes
 * straight to publishsend.
 */
package com.nordaro.kuwanplant.activity.album;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.BaseActivity;
import com.nordaro.kuwanplant.activity.Login.LoginActivity;
import com.nordaro.kuwanplant.activity.interfacee.AlbumDialog;
import com.nordaro.kuwanplant.activity.interfacee.Api;
import com.nordaro.kuwanplant.activity.utils.AlbumDialog2;
import com.nordaro.kuwanplant.activity.utils.DeleteDialog;
import com.nordaro.kuwanplant.activity.utils.RetrofitHelper;
import com.nordaro.kuwanplant.activity.utils.SpfUtils;
import com.nordaro.kuwanplant.adapter.PublishAdapter;
import com.nordaro.kuwanplant.base.MyApplication;
import com.nordaro.kuwanplant.bean.Bean;
import com.nordaro.kuwanplant.bean.Ceshi;
import com.nordaro.kuwanplant.config.URLConstant;
import com.nordaro.kuwanplant.view.ToastView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReleaseActivity extends BaseActivity {

    /**
     * Paths of the chosen pictures, in grid order, and the list the adapter is built on. Additions
     * from the intent, camera and album stop at six; the preview result replaces it whole.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Rebuilt by compressPhoto on each publish, with one File per path, including paths that later
     * fail to decode.
     */
    private ArrayList<File> fileList;
    private int state;

    @Override
    public void initView() {
        tv_Title.setText("发布作品");
        tv_Title.setTextSize(19);
        tv_Title.setTextColor(Color.parseColor("#161616"));
        ib_Camera.setVisibility(View.GONE);
        // Four columns. The item decoration below tests position % 4, so the two must change
        // together.
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        gridRlv.setLayoutManager(manager);
        gridRlv.setRefreshEnabled(false);
        gridRlv.setLoadMoreEnabled(false);
        gridRlv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Each tile gets a left and bottom gap, except that tiles in the first column
                // (positions 0, 4, 8…) get no left gap, so the rows line up with the edge.
                outRect.left = (int) getResources().getDimension(R.dimen.x20);
                outRect.bottom = (int) getResources().getDimension(R.dimen.x20);
                if (parent.getChildLayoutPosition(view) % 4 == 0) {
                    outRect.left = 0;
                }

            }
        });
        // A single imagePath takes precedence; the imageUrl list is copied only when imagePath is
        // null or empty.
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        String imagePath = intent.getStringExtra("imagePath");
        if (bundle != null) {
            // Without extras, imageUrl keeps its empty field value, so the copy loop below adds
            // nothing.
            imageUrl = bundle.getStringArrayList("imageUrl");
        }
        adapter = new PublishAdapter(this, list);
        // addFootView calls adapter.addFooterView, so it has to run after the adapter is created.
        addFootView();
        gridRlv.setAdapter(adapter);
        if (!TextUtils.isEmpty(imagePath)) {
            list.add(imagePath);
        } else {
            // Example: with eight incoming paths, the first six are added and the add tile is
            // removed once the sixth is in; the other two are skipped.
            if (imageUrl.size() > 0) {
                for (int i = 0; i < imageUrl.size(); i++) {
                    if (list.size() < 6) {
                        list.add(imageUrl.get(i));
                    }
                    if (list.size() == 6) {
                        adapter.removeFooterView(footerView);
                    }
                }
            }
        }
        imageCount.setText(list.size() + "");
        onclicListner();
    }

    /**
     * Hooks up the text box's editor action and grid taps; it is called once, at the end of
     * initView, after the adapter exists.
     */
    private void onclicListner() {
        tv_idea.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String content1 = v.getText().toString();
                int input_encoding_byte_count = content1.length();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); //切换软键盘显示状态
                // This toggles rather than hides the keyboard. Returning true consumes the action,
                // so the editor's default handling of it does not run.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                return true;
            }
        });
        adapter.setOnItemClickListener(new SuperBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item, int position) {
                // Opens the preview screen with the whole list and the tapped index. It answers
                // under request 22 with an images list that replaces list in onActivityResult.
                Intent intent = new Intent(ReleaseActivity.this, DeleteAlbumActivity.class);
                // The cast holds because list is only ever the ArrayList it is initialised to.
                intent.putStringArrayListExtra("imageUrl", (ArrayList<String>) list);
                intent.putExtra("position", position);
                intent.putExtra("zp", "");
                startActivityForResult(intent, 22);
            }
        });
    }

    /**
     * These views are assigned by ReleaseActivity_ViewBinding from their layout ids; they are null
     * before binding and after unbind.
     */
    @BindView(R.id.ib_Camera)
    ImageButton ib_Camera;
    @BindView(R.id.tv_Title)
    TextView tv_Title;
    @BindView(R.id.idea)
    EditText tv_idea;
    @BindView(R.id.image_count)
    TextView imageCount;
    @BindView(R.id.grid_rlv)
    SuperRecyclerView gridRlv;

    /**
     * Created in initView. addFootView, onclicListner and onActivityResult all use it, so they
     * rely on initView having run first.
     */
    private PublishAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_xiang_ce;
    }

    @BindView(R.id.ib_Back)
    ImageButton ib_Back;
    @BindView(R.id.publish)
    Button publish;

    private View footerView;

    /**
     * Each call inflates a fresh tile into footerView. removeFooterView uses that field, so the tile
     * must be re-inflated after each removal.
     */
    private void addFootView() {
        footerView = LayoutInflater.from(this).inflate(R.layout.publish_image_item, null);
        ImageView footView = (ImageView) footerView.findViewById(R.id.select_image);
        footView.setImageResource(R.drawable.tianjia);
        adapter.addFooterView(footerView);
        // The tile opens an AlbumDialog2 kept in the dialog field, because a camera result later
        // reads cameraPath from it.
        footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog = new AlbumDialog2(ReleaseActivity.this);
                dialog.show();
            }
        });
    }


    /**
     * Set only when the add tile is tapped. The camera branch of onActivityResult reads it, so
     * that branch assumes the tile was tapped first.
     */
    private AlbumDialog2 dialog;
    /**
     * Paths handed in by the caller; read only in initView.
     */
    private ArrayList<String> imageUrl = new ArrayList<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The grid and counter are refreshed once, after whichever branch ran, and only for
        // RESULT_OK.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == AlbumDialog.CAMERA_REQUEST_CODE) {
                String imagePath = dialog.cameraPath;
                if (list.size() < 6) {
                    list.add(imagePath);
                }
                if (list.size() == 6) {
                    adapter.removeFooterView(footerView);
                }
            } else if (requestCode == AlbumDialog2.ALBUM_REQUEST_CODE) {
                // This local imageUrl hides the field of the same name, so only the album's new
                // picks are read here.
                ArrayList<String> imageUrl = data.getStringArrayListExtra("imageUrl");
                for (int i = 0; i < imageUrl.size(); i++) {
                    if (list.size() < 6) {
                        list.add(imageUrl.get(i));
                    }
                    if (list.size() == 6) {
                        adapter.removeFooterView(footerView);
                    }
                }
            } else if (requestCode == 22) {
                // The preview screen returns the full remaining list, so list is replaced rather
                // than appended to.
                ArrayList<String> images = data.getStringArrayListExtra("images");
                list.clear();
                list.addAll(images);
                if (list.size() < 6) {
                    // getFooterViewCount keeps a second add tile from being attached when the tile
                    // was never removed, for example when the count stayed under six the whole
                    // time.
                    if (adapter.getFooterViewCount() == 0) {
                        addFootView();
                    }
                }
            }

            adapter.notifyDataSetChanged();
            imageCount.setText(list.size() + "");
        }
        // Result code 44 repeats the last publish. state records which path the last press took: 0
        // resends the uploaded image reference held in uploadResult, and 1 resends text only.
        if (resultCode == 44) {
            if (state == 0) {
                publishsend(content, uploadResult.getInfo().getImg());
            }
            if (state == 1) {
                publishsend(content, "");
            }
        }
    }

    /**
     * Trimmed text from the last publish press. The handler and the result-44 path both send this
     * same text.
     */
    private String content;

    /**
     * Both the back and the publish buttons reach this method through ReleaseActivity_ViewBinding.
     */
    @OnClick({R.id.ib_Back, R.id.publish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_Back:
                // The activity finishes only when the dialog's delete button is pressed.
                class Listener implements View.OnClickListener {
                    @Override
                    public void onClick(View v) {
                        ReleaseActivity.this.finish();
                    }

                }
                DeleteDialog deleteDialog = new DeleteDialog(ReleaseActivity.this);
                deleteDialog.setTvDelete("是否退出编辑");
                deleteDialog.show();
                deleteDialog.getDelete().setOnClickListener(new Listener());

                break;

            case R.id.publish:
                content = tv_idea.getText().toString().trim();
                // An empty image reference marks a text-only post.
                String pic = "";
                // With no pictures, empty text is refused with a toast and nothing is sent.
                if (list.size() == 0) {
                    state = 1;
                    if (content.equals("")) {
                        ToastView.show("说点什么吧！！！！！！");
                    } else {
                        publishsend(content, pic);
                    }
                } else {
                    // The progress dialog stays up until the handler's failure case or
                    // publishsend's answer dismisses it.
                    state = 0;
                    showProgressDialog("正在上传");
                    // Decoding and compressing take seconds, so they run off the main thread.
                    // compressPhoto runs before uploadImg, because uploadImg reads the
                    // compressList it fills; the answer comes back through handler.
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
     * Sends the text and the image reference with the token from SpfUtils. The call runs on an io
     * thread, and its answer is handled on the main thread, where dialogs and toasts may be shown.
     */
    private void publishsend(String content, String pic) {
        SpfUtils util = SpfUtils.getSpfUtils(MyApplication.getContext());
        String token = util.getToken();
        RetrofitHelper.getSingleRetrofit().create(Api.class).publishzuopin(token, content, pic)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Bean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors only close the progress dialog; no message is shown and the
                        // screen stays open.
                        dismissProgressDialog();
                    }

                    @Override
                    public void onNext(Bean obj) {
                        dismissProgressDialog();
                        // State 1 shows the server's message and closes the screen. State -1 opens
                        // login for a result; if login returns result code 44, onActivityResult
                        // sends again. State 0 shows the message and keeps the screen open.
                        if (obj.getState() == 1) {
                            ToastView.show(obj.getInfo().getMessage());
                            ReleaseActivity.this.finish();
                        }
                        if (obj.getState() == -1) {
                            ReleaseActivity.this.startActivityForResult(new Intent(ReleaseActivity.this, LoginActivity.class), 1);
                        }
                        if (obj.getState() == 0) {
                            ToastView.show(obj.getInfo().getMessage());
                        }
                    }
                });
    }


    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    /**
     * Parsed upload answer. It is written on OkHttp's callback thread and read by the handler and
     * by the result-44 path.
     */
    Ceshi uploadResult;

    /**
     * Runs on the publish thread after compressPhoto. It posts every compressed file in one
     * asynchronous multipart request and reports through handler message 1 for success or 0 for
     * failure.
     */
    private void uploadImg() {
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        System.out.println("上传照片成功：response = " + list.size());
        // No picture could be read: there is nothing to upload, which counts as a failed upload.
        if (compressList.size() == 0) {
            handler.sendEmptyMessage(0);
            return;
        }
        for (int i = 0; i < compressList.size(); i++) {
            Log.e("fileup", compressList.get(i).length() + "");
            // Parts are named img0, img1, … in list order, and each part carries its file's own
            // name.
            builder.addFormDataPart("img" + i, compressList.get(i).getName(), RequestBody.create(MEDIA_TYPE_PNG, compressList.get(i)));
            System.out.println("上传照片成功：response = " + compressList.get(i).getName());
        }
        RequestBody requestBody = builder.build();
        Request request = new Request.Builder()
                .url(URLConstant.BASE_URL + "upload/savePictureAPP.do")
                .post(requestBody)
                .build();
        // A new client is built for each upload, with 60-second timeouts and a 10,485,760-byte (10
        // × 1024 × 1024) response cache in the app's external cache directory.
        File sdcache = getExternalCacheDir();
        int cacheSize = 10 * 1024 * 1024;
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .cache(new Cache(sdcache.getAbsoluteFile(), cacheSize));
        OkHttpClient client = clientBuilder.build();
        client
                .newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        System.out.println("上传失败:e.getLocalizedMessage() = " + e.getLocalizedMessage());
                        handler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        Gson gson = new Gson();
                        // uploadResult is assigned before message 1 is sent, because the handler reads
                        // it. An answer that is not a successful upload sends message 0.
                        try {
                            uploadResult = gson.fromJson(response.body().string(), Ceshi.class);
                        } catch (JsonParseException e) {
                            uploadResult = null;
                        }
                        handler.sendEmptyMessage(uploadResult != null && uploadResult.getState() == 1 && uploadResult.getInfo() != null ? 1 : 0);
                    }
                });
    }

    /**
     * Compressed files for the current publish. compressPhoto fills it, uploadImg reads it, and
     * the handler deletes the files after a successful upload.
     */
    ArrayList<File> compressList;

    /**
     * Paths become File objects. Images that throw IOException are skipped after the stack trace
     * is printed, and so are images whose bounds cannot be read.
     */
    private void compressPhoto() {
        fileList = new ArrayList<>();
        compressList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            String photoCurrentUri = list.get(i);
            File file = new File(photoCurrentUri);
            fileList.add(file);
        }
        bitmapList = new ArrayList<>();
        for (int i = 0; i < fileList.size(); i++) {
            Uri uri = Uri.fromFile(fileList.get(i));
            Log.e("file", fileList.get(i).length() + "*");
            try {
                // Each readable picture is downsampled and re-encoded into a new file; only
                // non-null results are kept for upload.
                File compressed = getBitmapFormUri(ReleaseActivity.this, uri);
                if (compressed != null) {
                    compressList.add(compressed);
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Reads the picture twice: once for its size only, then decoded with a sample size chosen from
     * that size, and passes the bitmap to compressImage1. The stream is opened again because the
     * first decode has consumed it.
     */
    public static File getBitmapFormUri(Activity ac, Uri uri) throws FileNotFoundException, IOException {
        InputStream input = ac.getContentResolver().openInputStream(uri);
        BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
        onlyBoundsOptions.inJustDecodeBounds = true;
        onlyBoundsOptions.inDither = true;//optional
        onlyBoundsOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional
        // With inJustDecodeBounds set, only outWidth and outHeight are filled in, and no pixels
        // are allocated.
        BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
        input.close();
        int originalWidth = onlyBoundsOptions.outWidth;
        int originalHeight = onlyBoundsOptions.outHeight;
        // BitmapFactory leaves -1 in the bounds when the stream cannot be decoded.
        if ((originalWidth == -1) || (originalHeight == -1))
            return null;
        //图片分辨率以480x800为标准
        float hh = 800f;//这里设置高度为800f
        float ww = 480f;//这里设置宽度为480f
        //缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1;//be=1表示不缩放
        // Portrait 3000x4000 gives be = 4000/800 = 5, which BitmapFactory rounds down to 4, giving
        // 750x1000. Landscape 4000x3000 gives 4000/480 = 8, and so does a square 4000x4000.
        if (originalWidth >= originalHeight && originalWidth > ww) {//如果宽度大的话根据宽度固定大小缩放
            be = (int) (originalWidth / ww);
        } else if (originalWidth < originalHeight && originalHeight > hh) {//如果高度高的话根据高度固定大小缩放
            be = (int) (originalHeight / hh);
        }
        // Pictures within the limits, such as 400x300, match neither branch and keep be = 1, so
        // they are decoded at full size.
        if (be <= 0) be = 1;
        //比例压缩
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inSampleSize = be;//设置缩放比例
        bitmapOptions.inDither = true;//optional
        bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional
        input = ac.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
        input.close();
        return compressImage1(bitmap);
    }

    /**
     * Path of the file most recently written by compressImage1; static, so it is shared by every
     * instance.
     */
    private static String url;
    private List<Bitmap> bitmapList;

    /**
     * Encodes the bitmap as JPEG, lowers the quality until it fits the size limit, and writes the
     * bytes to a .png-named file at the external storage root. It then recycles the bitmap, so
     * callers must not use the bitmap afterwards.
     */
    public static File compressImage1(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        // Quality drops by 10 per pass until the integer KB count is 100 or less. For example,
        // 103,424 bytes is 101 KB and loops again, while 103,423 bytes stops. Quality 0 is the
        // last pass.
        while (baos.toByteArray().length / 1024 > 100 && options > 0) {
            baos.reset();
            options -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            long length = baos.toByteArray().length;
        }

        // The name is the current time down to the millisecond, with the month spelled in the
        // default locale.
        SimpleDateFormat format = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss:SSS");
        Date date = new Date(System.currentTimeMillis());
        String key = format.format(date);

        url = Environment.getExternalStorageDirectory().getPath() + "/" + key + ".png";
        File file = new File(Environment.getExternalStorageDirectory().getPath() + "/", key + ".png");
        FileOutputStream fos = null;
        try {
            // If the file cannot be opened or written, the stack trace is printed and the File is
            // still returned.
            fos = new FileOutputStream(file);
            try {
                fos.write(baos.toByteArray());
                fos.flush();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // The bitmap is recycled whatever the outcome of the write.
        recycleBitmap(image);
        return file;
    }

    /**
     * Skips null and already recycled bitmaps, so calling it twice on the same bitmap does nothing
     * the second time.
     */
    public static void recycleBitmap(Bitmap... bitmaps) {
        if (bitmaps == null) {
            return;
        }
        for (Bitmap bm : bitmaps) {
            if (null != bm && !bm.isRecycled()) {
                bm.recycle();
            }
        }
    }

    /**
     * Created on the main thread when the activity is constructed, so messages from the upload
     * thread and from OkHttp's callback are handled there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The progress dialog stays up until publishsend's answer. The compressed
                    // copies are deleted once the server has returned its reference; the originals
                    // in list are untouched.
                    publishsend(content, uploadResult.getInfo().getImg());
                    for (int i = 0; i < compressList.size(); i++) {
                        compressList.get(i).delete();
                    }
                    break;
                case 0:
                    dismissProgressDialog();
                    ToastView.show("图片上传失败了 请检查您的网络是否通畅");
                    break;
            }

        }
    };
}

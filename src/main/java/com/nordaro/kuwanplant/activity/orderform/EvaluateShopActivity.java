/*
 * Lets the user rate each product of an order on three star scales, write a text review and attach
 * photos, then sends everything as one JSON list. initView copies the order's products into
 * arrayList and builds upList, a Shop entry for each product at the same index; the rows' rating
 * bars and text fields write into that entry. On publish, each product's photos are downscaled,
 * JPEG-compressed and posted with OkHttp, and each reply becomes a handler message. Once the count
 * of successful replies equals the count of started uploads, the handler serializes upList and
 * calls updata. Picked photos come back through onActivityResult and go to the product at
 * lastposition.
 */
package com.nordaro.kuwanplant.activity.orderform;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.BaseActivity;
import com.nordaro.kuwanplant.activity.Login.LoginActivity;
import com.nordaro.kuwanplant.activity.interfacee.AlbumDialog;
import com.nordaro.kuwanplant.activity.interfacee.Api;
import com.nordaro.kuwanplant.activity.utils.AlbumDialog2;
import com.nordaro.kuwanplant.activity.utils.MyEditText;
import com.nordaro.kuwanplant.activity.utils.MyImageView;
import com.nordaro.kuwanplant.activity.utils.RatingBar;
import com.nordaro.kuwanplant.activity.utils.RetrofitHelper;
import com.nordaro.kuwanplant.activity.utils.SpfUtils;
import com.nordaro.kuwanplant.adapter.CustomBaseAdapter2;
import com.nordaro.kuwanplant.adapter.PublishAdapter;
import com.nordaro.kuwanplant.bean.Bean;
import com.nordaro.kuwanplant.bean.Ceshi;
import com.nordaro.kuwanplant.bean.OrderFrom;
import com.nordaro.kuwanplant.bean.Shop;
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

public class EvaluateShopActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_evaluate_shop;
    }

    /**
     * Publishing resets both upload counters before any upload starts, because the handler
     * compares them to decide when everything has been sent.
     */
    @OnClick({R.id.ib_Back, R.id.tv_action})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_Back:
                finish();
                break;
            case R.id.tv_action:
                //上传图片
                count = 0;
                num = 0;
                int withoutPhotos = 0;
                showProgressDialog("正在上传");
                // Every product with at least one photo starts its own upload, and count records
                // how many were started. For example, three products with photos in the first and
                // third give count = 2 and withoutPhotos = 1.
                for (int i = 0; i < arrayList.size(); i++) {
                    if (arrayList.get(i).getArrayList().size() != 0) {
                        photox = i;
                        count++;
                        // Each path is decoded, shrunk and written as a JPEG file. The product
                        // index goes to uploadImg so that the server's image reference is stored
                        // on the matching Shop entry.
                        ArrayList<File> flist = compressPhoto(arrayList.get(photox).getArrayList());
                        uploadImg(flist, photox);
                    } else {
                        withoutPhotos++;
                    }
                }
                // When no product has photos, no upload runs, so no handler message will ever
                // arrive. The JSON is built and sent here instead.
                if (withoutPhotos == arrayList.size()) {
                    //上传
                    Gson g = new Gson();
                    shop = g.toJson(upList);
                    Log.e("shop", shop);
                    updata();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the serialized evaluation (shop) with the token and the order id through the Retrofit
     * API. The callbacks run on the main thread, so they can close the dialog and show toasts.
     */
    public void updata() {
        //上传
        Log.e("stq", info.getId() + "");

        RetrofitHelper.getSingleRetrofit().create(Api.class)
                .gaitShop(token, info.getId(), shop)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Bean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        Log.e("syq", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onNext(Bean obj) {
                        dismissProgressDialog();
                        // State 1 means the evaluation was accepted and the screen closes. State 0
                        // shows the server's message. State -1 opens the login screen with request
                        // code 1.
                        if (obj.getState() == 1) {

                            ToastView.show(obj.getInfo().getMessage() + "正返回原页面");
                            finish();
                        }
                        if (obj.getState() == 0) {
                            ToastView.show(obj.getInfo().getMessage());
                        }
                        if (obj.getState() == -1) {
                            startActivityForResult(new Intent(EvaluateShopActivity.this, LoginActivity.class), 1);
                        }
                    }
                });
    }

    String token;
    /**
     * num counts successful uploads and count counts the uploads that were started.
     */
    int num = 0, count;
    private ArrayList<Shop> upList;
    /**
     * The handler is created while the activity is constructed on the main thread, so OkHttp
     * callbacks can post to it from their own threads and handleMessage runs on the main thread.
     * Message 1 is one successful upload and message 0 is a failure.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                num++;
                // This branch runs only when the last started upload succeeds. The compressed
                // temporary files are then deleted, and upList already holds every image
                // reference.
                if (num == count) {
                    for (int i = 0; i < compressfile.size(); i++) {
                        compressfile.get(i).delete();
                    }
                    Gson g = new Gson();
                    shop = g.toJson(upList);
                    Log.e("shop", shop);
                    updata();
                }
            }
            // Any failure closes the progress dialog and shows the network message. Success
            // messages that arrive later still raise num, but a failed upload is never counted.
            if (msg.what == 0) {
                dismissProgressDialog();
                ToastView.show("上传图片失败，请确保您网络稳定");
            }
        }
    };

    @Override
    protected void initView() {
        // The token is read once here and reused by updata.
        token = SpfUtils.getSpfUtils(this).getToken();
        ((TextView) findViewById(R.id.tv_Title)).setText("商品评价");
        tv_fabu = (TextView) findViewById(R.id.tv_action);
        tv_fabu.setVisibility(View.VISIBLE);
        tv_fabu.setText("发布");

        lv_shoppinjia = (ListView) findViewById(R.id.lv_shoppinjia);
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("bundle");
        // The order comes in as a Serializable under "info" inside the "bundle" extra.
        info = (OrderFrom.InfoBean) bundle.getSerializable("info");

        arrayList = new ArrayList<>();
        upList = new ArrayList<>();
        arrayList.addAll(info.getProduct());
        // Every product starts with an empty photo list and a Shop entry rated 5, 5, 5. upList
        // therefore always has the same size and order as arrayList.
        for (int i = 0; i < arrayList.size(); i++) {
            arrayList.get(i).setArrayList(new ArrayList<String>());
            upList.add(new Shop());
            upList.get(i).setProductId(arrayList.get(i).getProductId());
            upList.get(i).setDescribeStar(5);
            upList.get(i).setServeStar(5);
            upList.get(i).setLogisticsStar(5);
        }

        adapter = new CustomBaseAdapter2<OrderFrom.InfoBean.ProductBean>(arrayList, R.layout.shop_pingjia_item) {
            @Override
            public void bindView(ViewHolder helper, OrderFrom.InfoBean.ProductBean obj, final int position) {
                ImageView iv_pic = helper.getView(R.id.iv_pic);

                final RatingBar rb_miaoshu = helper.getView(R.id.rb_miaoshu);
                final RatingBar rb_fuwu = helper.getView(R.id.rb_fuwu);
                final RatingBar rb_wuliu = helper.getView(R.id.rb_wuliu);
                final MyEditText editText = helper.getView(R.id.editText);

                // The ListView recycles rows, so the row's position is stored on each view at
                // every bind. The listeners read that index when an event happens, so edits reach
                // the product the row currently shows.
                editText.index = position;
                rb_miaoshu.index = position;
                rb_fuwu.index = position;
                rb_wuliu.index = position;

                // The stars and text are restored from upList because a recycled row still shows
                // the widget state of its previous product.
                rb_miaoshu.setStar(upList.get(position).getDescribeStar());
                rb_wuliu.setStar(upList.get(position).getLogisticsStar());
                rb_fuwu.setStar(upList.get(position).getServeStar());

                editText.clearFocus();
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        item = editText.index;
                        upList.get(item).setValuationContent(s.toString());
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
                // setText runs after the watcher is attached, so it calls onTextChanged, which
                // writes the same text back to the same upList entry.
                editText.setText(upList.get(position).getValuationContent());


                rb_miaoshu.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
                    @Override
                    public void onRatingChange(float ratingCount) {
                        item = rb_miaoshu.index;

                        // The cast drops any fraction, so a rating of 3.5 is stored as 3.
                        upList.get(item).setDescribeStar((int) ratingCount);
                    }
                });
                rb_fuwu.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
                    @Override
                    public void onRatingChange(float ratingCount) {
                        item = rb_fuwu.index;
                        upList.get(item).setServeStar((int) ratingCount);
                    }
                });
                rb_wuliu.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
                    @Override
                    public void onRatingChange(float ratingCount) {
                        item = rb_wuliu.index;

                        upList.get(item).setLogisticsStar((int) ratingCount);
                    }
                });

                Glide.with(EvaluateShopActivity.this)
                        .load(obj.getProductSlideshow())
                        .into(iv_pic);

                SuperRecyclerView rlv_super = helper.getView(R.id.rlv_super);
                // Photos are shown three per row, with pull-to-refresh and load-more turned off.
                GridLayoutManager manager = new GridLayoutManager(EvaluateShopActivity.this, 3);
                rlv_super.setLayoutManager(manager);
                rlv_super.setRefreshEnabled(false);
                rlv_super.setLoadMoreEnabled(false);

                // A new PublishAdapter is assigned to the field before addFootView runs, because
                // addFootView adds its footer to publishAdapter.
                publishAdapter = new PublishAdapter(EvaluateShopActivity.this, obj.getArrayList());
                addFootView(position);
                rlv_super.setAdapter(publishAdapter);
            }
        };
        //设置适配器
        lv_shoppinjia.setAdapter(adapter);
    }

    private ArrayList<OrderFrom.InfoBean.ProductBean> arrayList;
    private CustomBaseAdapter2<OrderFrom.InfoBean.ProductBean> adapter;
    private OrderFrom.InfoBean info;
    private ListView lv_shoppinjia;
    private TextView tv_fabu;
    public int item;
    private int photox;
    private String shop;
    private static String SAVE_IMAGE_PATH = Environment.getExternalStorageDirectory().getPath() + "/compress/";
    private static String url;
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Builds the add-photo button for one row. Clicking it records which product should receive
     * the picked photos, then opens the album dialog.
     */
    private void addFootView(final int index) {

        // The view and publishAdapter fields keep the values from the latest bind, and
        // onActivityResult removes the footer through them.
        view = LayoutInflater.from(EvaluateShopActivity.this).inflate(R.layout.shop, null);
        LinearLayout llmain = (LinearLayout) view.findViewById(R.id.llmain);

        final MyImageView footView = new MyImageView(this, index);
        footView.setImageResource(R.drawable.tianjia);

        llmain.addView(footView);
        // The footer is added only while the product has fewer than three photos. Two photos show
        // it; three hide it.
        if (arrayList.get(index).getArrayList().size() < 3) {
            publishAdapter.addFooterView(view);
        }
        footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lastposition = footView.index;
                dialog = new AlbumDialog2(EvaluateShopActivity.this);
                dialog.show();
            }
        });
    }

    private PublishAdapter publishAdapter;
    private AlbumDialog2 dialog;
    private View view;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == AlbumDialog.CAMERA_REQUEST_CODE) {
                String imagePath = dialog.cameraPath;
                arrayList.get(lastposition).getArrayList().add(imagePath);
                if (arrayList.get(lastposition).getArrayList().size() == 3) {
                    publishAdapter.removeFooterView(view);
                }
                adapter.notifyDataSetChanged();
            } else if (requestCode == AlbumDialog2.ALBUM_REQUEST_CODE) {
                // The album screen returns its paths under "imageUrl". They are appended in the
                // order they were picked.
                ArrayList<String> imageUrl = data.getStringArrayListExtra("imageUrl");
                for (int i = 0; i < imageUrl.size(); i++) {
                    arrayList.get(lastposition).getArrayList().add(imageUrl.get(i));
                }
                if (arrayList.get(lastposition).getArrayList().size() == 3) {
                    publishAdapter.removeFooterView(view);
                }
                adapter.notifyDataSetChanged();
            } else if (requestCode == 22) {
                data.getStringArrayListExtra("images");
            }
            adapter.notifyDataSetChanged();
        }
        // A result code of 44 resubmits the evaluation through updata, whatever the request code,
        // using the current value of shop.
        if (resultCode == 44) {
            updata();
        }
    }

    int lastposition;

    //上传图片
    private void uploadImg(ArrayList<File> list, final int productIndex) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        System.out.println("上传照片成功：response = " + list.size());
        // No picture could be read: there is nothing to upload, which counts as a failed upload.
        if (list.size() == 0) {
            handler.sendEmptyMessage(0);
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            Log.e("fileup", list.get(i).length() + "");
            // Part names join the photo index and the product index as text. For example, photo 0
            // of product 2 is sent as "img02".
            builder.addFormDataPart("img" + i + productIndex, list.get(i).getName(), RequestBody.create(MEDIA_TYPE_PNG, list.get(i)));
        }

        RequestBody requestBody = builder.build();
        Request request = new Request.Builder()
                .url(URLConstant.BASE_URL + "upload/savePictureAPP.do")
                .post(requestBody)
                .build();

        // Each upload builds its own client with a 10 MiB response cache (10485760 bytes) in the
        // app's external cache directory. The connect timeout is 120 s and the read and write
        // timeouts are 60 s.
        File sdcache = getExternalCacheDir();
        int cacheSize = 10 * 1024 * 1024;
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .connectTimeout(120, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .cache(new Cache(sdcache.getAbsoluteFile(), cacheSize));
        OkHttpClient client = clientBuilder.build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                System.out.println("上传失败:e.getLocalizedMessage() = " + e.getMessage());
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Gson gson = new Gson();
                Ceshi ceshi = null;
                try {
                    ceshi = gson.fromJson(response.body().string(), Ceshi.class);
                } catch (JsonParseException e) {
                    // A reply that is not the upload's JSON is a failed upload.
                }
                // A reply that does not parse, or whose state is not 1, counts as a failed upload.
                if (ceshi == null || ceshi.getState() != 1) {
                    handler.sendEmptyMessage(0);
                    return;
                }

                // Stores the server's image reference on this product so it is included in the final
                // JSON.
                upList.get(productIndex).setValuationSlideshow(ceshi.getInfo().getImg());
                handler.sendEmptyMessage(1);
            }
        });
    }

    //压缩
    ArrayList<File> compressfile;

    /**
     * Turns each path into a File, then replaces it with a compressed copy. Paths whose bounds
     * cannot be read, and copies that throw IOException, are left out, so the result can be
     * shorter than the input or empty.
     */
    private ArrayList<File> compressPhoto(ArrayList<String> list) {
        ArrayList<File> fileList = new ArrayList<>();
        compressfile = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            String photoCurrentUri = list.get(i);
            File file = new File(photoCurrentUri);
            fileList.add(file);
        }
        for (int i = 0; i < fileList.size(); i++) {
            Uri uri = Uri.fromFile(fileList.get(i));
            Log.e("file", fileList.get(i).length() + "*");
            try {
                File f = getBitmapFormUri(this, uri);
                if (f != null) { // a file whose bounds cannot be read is left out
                    compressfile.add(f);
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        return compressfile;
    }

    /**
     * Decodes in two passes. The first reads only the dimensions, and the second decodes with
     * inSampleSize. For example, 4000x3000 gives be = 4000/480 = 8, and 3000x4000 gives be =
     * 4000/800 = 5. BitmapFactory rounds the sample size down to a power of two, so 5 becomes 4. A
     * square image is scaled by its width.
     */
    public static File getBitmapFormUri(Activity ac, Uri uri)
            throws FileNotFoundException, IOException {
        InputStream input = ac.getContentResolver().openInputStream(uri);
        BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
        onlyBoundsOptions.inJustDecodeBounds = true;
        onlyBoundsOptions.inDither = true;// optional
        onlyBoundsOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;// optional
        // With inJustDecodeBounds set, no pixels are allocated. Only outWidth and outHeight are
        // filled in, and they are -1 when the stream cannot be decoded.
        BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
        input.close();

        int originalWidth = onlyBoundsOptions.outWidth;
        int originalHeight = onlyBoundsOptions.outHeight;
        if ((originalWidth == -1) || (originalHeight == -1))
            return null;

        float hh = 800f;
        float ww = 480f;
        int be = 1;

        // The limits are 480 wide for landscape or square images and 800 tall for portrait ones.
        // The factor is the integer quotient of the longer side divided by its limit.
        if (originalWidth >= originalHeight && originalWidth > ww) {
            be = (int) (originalWidth / ww);
        } else if (originalWidth < originalHeight && originalHeight > hh) {
            be = (int) (originalHeight / hh);
        }
        if (be <= 0)
            be = 1;
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inSampleSize = be;// 设置缩放比例
        bitmapOptions.inDither = true;// optional
        bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;// optional

        // The first stream was read to its end by the bounds pass, so a fresh stream is opened for
        // the real decode.
        input = ac.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
        input.close();
        return compressImage1(bitmap);
    }

    /**
     * Lowers JPEG quality in steps of 10 until length / 1024 is at most 100. Because this is
     * integer division, the loop stops below 103424 bytes, or after quality 0.
     */
    public static File compressImage1(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos); // 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;
        while (baos.toByteArray().length / 1024 > 100 && options > 0) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset(); // 重置baos即清空baos
            options -= 10; // 每次都减少10
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos); // 这里压缩options%，把压缩后的数据存放到baos中

        }
        // The file name comes from the current time down to milliseconds. The file is written in
        // the root of external storage with a .png suffix, although its bytes are JPEG.
        SimpleDateFormat formatter = new SimpleDateFormat(
                "dd-MMM-yyyy HH:mm:ss:SSS");
        Date date = new Date(System.currentTimeMillis());
        String filename = formatter.format(date);
        url = Environment.getExternalStorageDirectory().getPath() + "/" + filename + ".png";
        File file = new File(Environment.getExternalStorageDirectory().getPath() + "/", filename + ".png");

        FileOutputStream fos;
        try {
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
        // The bitmap is recycled once its bytes are written, so callers must not use it after this
        // call.
        recycleBitmap(bitmap);
        return file;
    }

    /**
     * Recycles each bitmap that is non-null and not already recycled. A null array is ignored.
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

}

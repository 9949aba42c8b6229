/*
 * Shows a searchable list of courses. initView reads the "adress" extra and requests courses with
 * the empty initial name. Pressing the keyboard's search action requests again with the typed
 * text. Each successful answer replaces the rows in arrayList, the list the adapter draws from.
 * Tapping a row opens CorseInfoActivity with that course's teacher, course and schedule ids.
 */
package com.nordaro.kuwanplant.activity.home;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.BaseActivity;
import com.nordaro.kuwanplant.activity.interfacee.Api;
import com.nordaro.kuwanplant.activity.kechenbiao.CorseInfoActivity;
import com.nordaro.kuwanplant.activity.utils.RetrofitHelper;
import com.nordaro.kuwanplant.adapter.CustomBaseAdapter2;
import com.nordaro.kuwanplant.bean.KeChenSaleBean;
import com.nordaro.kuwanplant.view.CircleImageView;
import com.nordaro.kuwanplant.view.EditTextWithDel;
import com.nordaro.kuwanplant.view.ToastView;

import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class KechengSaleActivity extends BaseActivity {
    private EditTextWithDel et_search;
    private ListView lv_kechengsale;
    private CustomBaseAdapter2<KeChenSaleBean.InfoBean.CourseBean> adapter;
    private ArrayList<KeChenSaleBean.InfoBean.CourseBean> arrayList;
    String name = "";
    /**
     * Read once from the "adress" intent extra and sent unchanged with every query, including null
     * if the extra is absent.
     */
    private String adress;

    @Override
    protected void initView() {
        findViewById(R.id.ib_Back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tv = (TextView) findViewById(R.id.tv_Title);
        et_search = (EditTextWithDel) findViewById(R.id.et_search);
        lv_kechengsale = (ListView) findViewById(R.id.lv_kecheng_sale);
        tv.setText("课程中心");
        adress = getIntent().getStringExtra("adress");
        // This runs before arrayList and adapter are assigned. It works only because onNext is
        // delivered on the main thread, which cannot happen while initView is still running there.
        initdata(name);
        arrayList = new ArrayList<>();
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // This local shadows the field, so the field keeps its initial value.
                    String name = v.getText().toString();
                    initdata(name);
                }
                // Returning false lets the editor's default handling of the action run as well.
                return false;
            }
        });

        // The adapter gets arrayList itself, so filling or clearing that list and then calling
        // notifyDataSetChanged is how rows change.
        adapter = new CustomBaseAdapter2<KeChenSaleBean.InfoBean.CourseBean>(arrayList,R.layout.item_kechen_sale) {
            @Override
            public void bindView(ViewHolder holder, KeChenSaleBean.InfoBean.CourseBean obj, int position) {
                TextView tv_course_name = (TextView) holder.getView(R.id.tv_course_name);
                TextView tv_keshi = (TextView) holder.getView(R.id.tv_kechen_keshi);
                TextView tv_origin_name = (TextView) holder.getView(R.id.tv_origin_name);
                TextView tv_address = (TextView) holder.getView(R.id.tv_kechen_address);
                TextView tv_saleMoney = (TextView) holder.getView(R.id.tv_saleMoney);
                TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                CircleImageView civ_pic = (CircleImageView) holder.getView(R.id.civ_pic);

                tv_course_name.setText(obj.getCourseName());
                // Appending "" turns the value into text, so setText never reads a number as a
                // string resource id.
                tv_keshi.setText(obj.getCountCourseTime()+"");
                tv_origin_name.setText(obj.getSchoolName());
                tv_address.setText(obj.getSchoolAddress());
                tv_saleMoney.setText(obj.getCoursePrice()+"");
                tv_name.setText(obj.getTeacherName());
                // If the teacher picture fails to load, zanweitu_1 is shown instead.
                Glide.with(KechengSaleActivity.this)
                        .load(obj.getTeacherPicture())
                        .error(R.drawable.zanweitu_1)
                        .into(civ_pic);
            }
        };

        lv_kechengsale.setAdapter(adapter);

        lv_kechengsale.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(KechengSaleActivity.this, CorseInfoActivity.class);
                intent.putExtra("data","");
                // position indexes arrayList directly, which matches the rows because the adapter
                // draws from that same list.
                intent.putExtra("teacherId",arrayList.get(position).getTeacherId());
                intent.putExtra("corseId",arrayList.get(position).getCourseId());
                intent.putExtra("schtimeId",arrayList.get(position).getSchtimeId());
                startActivity(intent);
            }
        });

    }


    /**
     * 网络请求数据
     */
    private void initdata(String name) {
        // A new Api proxy is built from the shared Retrofit instance on every search.
        final Api api = RetrofitHelper.getSingleRetrofit().create(Api.class);
        // The request runs on the io scheduler, and results come back on the main thread, where
        // arrayList and the adapter may be changed.
        api.getKeChenInfo(name,adress).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<KeChenSaleBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    // A failed request leaves the current rows as they are and shows nothing.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(KeChenSaleBean obj) {
                        // State 0 empties the list and shows the server's message; state 1
                        // replaces the rows; any other state changes nothing.
                        if (obj.getState() == 0 ){
                            arrayList.clear();
                            adapter.notifyDataSetChanged();
                            ToastView.show(obj.getInfo().getMessage());
                        }
                        if (obj.getState() == 1){
                            if (obj.getInfo().getCourse().size() != 0) {
                                // clear on an empty list does nothing, so this size check only
                                // skips a no-op.
                                if (arrayList.size() != 0) {
                                    arrayList.clear();
                                }
                                arrayList.addAll(obj.getInfo().getCourse());
                                adapter.notifyDataSetChanged();
                            } else {
                                // An empty answer leaves no earlier, unrelated rows behind.
                                arrayList.clear();
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_kecheng_sale;
    }
}

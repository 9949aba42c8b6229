/*
 * Shows one school's details and a grid of its teachers, and opens a teacher's screen when a cell
 * is tapped. onCreateView binds the seven text views and the grid, reads the school id and starts
 * the request in initdata. Only then does it create list and the adapter that reads it. The answer
 * is handled on the main thread after onCreateView returns, so list and adapter exist by then. An
 * answer with state 1 fills the text views and appends the teachers to list before notifying the
 * adapter.
 */
package com.nordaro.kuwanplant.activity.powershow.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.interfacee.Api;
import com.nordaro.kuwanplant.activity.kechenbiao.TeacherInfoActivity;
import com.nordaro.kuwanplant.activity.utils.RetrofitHelper;
import com.nordaro.kuwanplant.bean.OrginInfoBean;
import com.nordaro.kuwanplant.view.MyGridView;
import com.nordaro.kuwanplant.view.ToastView;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class JiGouBaseInfoFragment extends Fragment {
   private TextView tv_jigou,tv_sex,tv_address,tv_ren,tv_num,tv_jianjie,tv_renzheng;
   private MyGridView gridView;
   private BaseAdapter adapter;
   private int schoolId;
   /**
    * Created fresh in each onCreateView, so each new view starts with no teachers; the adapter and
    * the click handler both index it by position.
    */
   private ArrayList<OrginInfoBean.InfoBean.TeacherBean> list;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ji_gou_base_info, container, false);
        tv_jigou=view.findViewById(R.id.tv_jigou);
        tv_sex=view.findViewById(R.id.tv_sex);
        tv_ren=view.findViewById(R.id.tv_ren);
        tv_num=view.findViewById(R.id.tv_num);
        tv_jianjie=view.findViewById(R.id.tv_jianjie);
        tv_address=view.findViewById(R.id.tv_address);
        tv_renzheng=view.findViewById(R.id.tv_renzheng);
        gridView=view.findViewById(R.id.mygrid);
        // A missing "schoolId" argument gives 0, which is then sent in the request.
        schoolId = getArguments().getInt("schoolId", 0);
        initdata();
        // Assigned after initdata has started the request; this works because the answer is
        // delivered later on the main thread, not during this method.
        list =new ArrayList<>();

        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                // The cell count follows list, so the grid stays empty until a state 1 answer
                // arrives.
                return list.size();
            }

            @Override
            public Object getItem(int position) {
                // The click handler below reads list by position and ignores the id argument, so
                // nothing in this file depends on these two return values.
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Each call inflates a new cell without reusing convertView. It then loads the
                // teacher's picture, with zanweitu as the error image, and sets the name.
                View view =LayoutInflater.from(getContext()).inflate(R.layout.mygrid_item_jigouinfo,null,false);
                ImageView iv_pic=view.findViewById(R.id.image);
                Glide.with(getContext()).load(list.get(position).getTeacherPicture()).error(R.drawable.zanweitu).into(iv_pic);
                TextView textView =view.findViewById(R.id.text);
                textView.setText(list.get(position).getTeacherName());
                return view;
            }
        };
        gridView.setFocusable(false);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(),TeacherInfoActivity.class);
                // Passes the tapped teacher's id; position indexes the same list the grid shows.
                intent.putExtra("teacherId",list.get(position).getTeacherId());
                startActivity(intent);
            }
        });
        return view;
    }

    private void initdata() {
        Api api = RetrofitHelper.getSingleRetrofit().create(Api.class);
        Observable<OrginInfoBean> observable = api.getOrginInfoBean(schoolId);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OrginInfoBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(OrginInfoBean obj) {
                        // State 0 shows the server message, state 1 fills the page, and any other
                        // state changes nothing.
                        if (obj.getState()==0) {
                            ToastView.show(obj.getInfo().getMessage());
                        }
                        if(obj.getState()==1){
                            //机构名
                            tv_jigou.setText(obj.getInfo().getSchoolName());
                            //机构性质
                            tv_sex.setText(obj.getInfo().getNature());
                            //机构地址
                            tv_address.setText(obj.getInfo().getSchoolAddress());
                            //负责人
                            tv_ren.setText(obj.getInfo().getContact());
                            //电话
                            tv_num.setText(obj.getInfo().getSchoolPhone());
                            //简介
                            tv_jianjie.setText(obj.getInfo().getSchoolAbstracts());
                            //资质信息
                            tv_renzheng.setText(obj.getInfo().getCertification());
                            //老师
                            list.addAll(obj.getInfo().getTeacher());
                            // Teachers are appended, not replaced. Since list starts empty for
                            // each view and each view makes one request, the grid shows just this
                            // answer's teachers.
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }
}

/*
 * Lists the class sessions of one scheduled course, each row showing a title, start time and end
 * time, with a header giving the session count. onCreateView reads the schedule id, starts the
 * request, and attaches a CustomBaseAdapter over arrayList to the list view. The adapter is
 * assigned after the request starts. This holds because the reply is delivered on the main thread
 * and is only handled after onCreateView returns. onNext then replaces arrayList, updates the
 * header and notifies the adapter.
 */
package com.nordaro.kuwanplant.activity.kechenbiao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.Login.LoginActivity;
import com.nordaro.kuwanplant.activity.interfacee.Api;
import com.nordaro.kuwanplant.activity.utils.RetrofitHelper;
import com.nordaro.kuwanplant.adapter.CustomBaseAdapter;
import com.nordaro.kuwanplant.bean.KeShiBean;
import com.nordaro.kuwanplant.view.ToastView;

import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class KeShiFragment extends Fragment implements View.OnClickListener {
    private int schtimeId;//课程id

    /**
     * These view fields are overwritten by every bindView call, so after binding they refer to the
     * last row bound, not to any particular row.
     */
    private TextView tv_keShi,tvStartTime,tvEndTime;
    private TextView tv_keshi;
    private CustomBaseAdapter<KeShiBean.InfoBean.CourseTimeBean> customBaseAdapter;
    ArrayList<KeShiBean.InfoBean.CourseTimeBean> arrayList = new ArrayList<>();

    @Override
    public void onStart() {
        super.onStart();
    }
    @Override
    public View onCreateView(LayoutInflater inflater,final ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_ke_shi,container,false);

        ListView lv=(ListView)view.findViewById(R.id.lv_keshi);

        Bundle bundle=getArguments();
        // The arguments must be set; the id is read under "schtimeId" and reads as 0 if absent.
        schtimeId=bundle.getInt("schtimeId");//课程id

        tv_keShi=(TextView)view.findViewById(R.id.tv_KeShi);

        initData();

        customBaseAdapter = new CustomBaseAdapter<KeShiBean.InfoBean.CourseTimeBean>(arrayList,R.layout.keshi_item) {

            @Override
            public void bindView(ViewHolder holder, KeShiBean.InfoBean.CourseTimeBean obj) {
                tv_keshi = holder.getView(R.id.tv_keshi);
                tvStartTime = holder.getView(R.id.tv_starttime);
                tvEndTime = holder.getView(R.id.tv_endtime);

                tv_keshi.setText(obj.getTitle());
                // Times are shown as received from the server, behind fixed start and end labels.
                tvStartTime.setText("开课时间："+obj.getTime());
                tvEndTime.setText("结束时间："+obj.getEndTime());

            }
        };
        lv.setAdapter(customBaseAdapter);
        return view;
    }


    private void initData(){
        RetrofitHelper.getSingleRetrofit().create(Api.class).serachTeachekeshiInfo(schtimeId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<KeShiBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(KeShiBean obj) {
                        if (obj.getState()==-1){
                            startActivity(new Intent(getContext(),LoginActivity.class));
                        }
                        if (obj.getState()==0){
                            ToastView.show(obj.getInfo().getMessage());
                        }
                        // On state 1 the list is replaced even when the new one is empty, and the
                        // header counts the new size: five sessions give "共5个课时".
                        if (obj.getState() == 1) {
                            arrayList.clear();
                            arrayList.addAll(obj.getInfo().getCourseTime());
                            tv_keShi.setText("共"+arrayList.size()+"个课时");
                            customBaseAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {

    }
}

/*
 * Shows one teacher's profile. onCreateView binds the text views, reads the teacher id from the
 * arguments and asks the Api service for that teacher's info, and onStart asks again each time the
 * fragment starts. The reply is handled on the main thread, where its state field picks one of
 * three outcomes: open the login screen, toast the server message, or fill the views with
 * label-prefixed values. The views must be bound before any reply is handled, since the handler
 * writes straight into them.
 */
package com.nordaro.kuwanplant.activity.kechenbiao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.Login.LoginActivity;
import com.nordaro.kuwanplant.activity.interfacee.Api;
import com.nordaro.kuwanplant.activity.utils.RetrofitHelper;
import com.nordaro.kuwanplant.bean.TeacherInfoBean;
import com.nordaro.kuwanplant.view.ToastView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BaseInfoFragment extends Fragment {
    /**
     * Label prefixes placed in front of server values in onNext; for example, name followed by a
     * teacher's name gives the label and the name on one line.
     */
    String address = "地      址：";
    String phone = "联系电话：";
    String jigou = "机构名称：";
    String teacherage = "执教时间：";
    String age = "年      龄：";
    String name = "真实姓名：";

    TextView tv_name;
    TextView tv_age;
    TextView tv_teacherage;
    TextView tv_phone;
    TextView tv_address;
    TextView tv_introduce;
    TextView tv_origin;

    private int teacherId;//老师id


    @Override
    public void onStart() {
        super.onStart();

        initdata();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base_info, null, false);
        initView(view);

        // getArguments() must be non-null and carries the id under the lowercase key "teacherid";
        // a missing key reads as 0, and that 0 is then sent as the id.
        teacherId = getArguments().getInt("teacherid");


        initdata();

        return view;
    }

    private void initdata() {
        // Builds the Api client from the shared Retrofit instance, runs the request on the io
        // scheduler and delivers the result on the Android main thread, so onNext may touch views.
        RetrofitHelper.getSingleRetrofit().create(Api.class).
                getTeacherInfo(teacherId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<TeacherInfoBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(TeacherInfoBean obj) {
                        // State -1 opens the login screen, 0 shows the server's message, 1 fills
                        // the profile; any other value leaves the views unchanged.
                        if (obj.getState()==-1){
                            startActivity(new Intent(getContext(),LoginActivity.class));
                        }
                        if (obj.getState()==0){
                            ToastView.show(obj.getInfo().getMessage());
                        }
                        if (obj.getState()==1){
                            tv_introduce.setText(obj.getInfo().getAbstracts());
                            tv_name.setText(name+obj.getInfo().getTeacherName());
                            tv_address.setText(obj.getInfo().getAddress());
                            tv_phone.setText(phone+obj.getInfo().getPhone());
                            tv_age.setText(age+obj.getInfo().getAge());
                            tv_teacherage.setText(teacherage+obj.getInfo().getTeacherAge());
                            tv_origin.setText(jigou+obj.getInfo().getSchoolName());
                        }
                    }
                });

    }


    private void initView(View view) {
        tv_name=(TextView)view.findViewById(R.id.tv_name);
        tv_age=(TextView)view.findViewById(R.id.tv_age);
        tv_teacherage=(TextView)view.findViewById(R.id.tv_teacherage);
        tv_phone=(TextView)view.findViewById(R.id.tv_phone);
        tv_address=(TextView)view.findViewById(R.id.tv_address);
        tv_introduce=(TextView)view.findViewById(R.id.tv_introduce);
        tv_origin=(TextView)view.findViewById(R.id.tv_origin);
    }
}

/*
 * Fetches circle data through the shared Retrofit client's Api and hands the result to the
 * caller's Subscriber.
 */
package com.nordaro.kuwanplant.activity.interfacee;

import com.nordaro.kuwanplant.activity.fragment.CircleBean;
import com.nordaro.kuwanplant.activity.utils.RetrofitHelper;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CircleModel {

    //获取圈子数据
    public void getCircleData(String token,int type,int classId,Subscriber<CircleBean> subscribe){
        // The request runs on the io scheduler, and results reach the subscriber on the Android
        // main thread.
        RetrofitHelper.getSingleRetrofit().create(Api.class).getCircleData(token,type
                ,classId).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(subscribe);
    }

}

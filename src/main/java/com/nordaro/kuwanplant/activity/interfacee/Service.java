package com.nordaro.kuwanplant.activity.interfacee;

import com.nordaro.kuwanplant.activity.fragment.CircleBean;
import com.nordaro.kuwanplant.bean.Registbean;
import com.nordaro.kuwanplant.bean.RegisterCodeBean;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface Service {

    /**
     * Calls return cold Observables, so no request is sent until something subscribes.
     */
    @POST("Moblie/MobileLogin.do")
    Observable<RegisterCodeBean> getLogin(@Query("phone") String phone, @Query("password") String pwd);

    @POST("Moblie/registerSend.do")
    Observable<RegisterCodeBean> getResigst(@Query("phone") String phone, @Query("password") String pwd, @Query("real_password") String realpwed, @Query("code") String code);

    @POST("Moblie/updatePwdSend.do")
    Observable<RegisterCodeBean> updatapasswd(@Query("phone") String phone, @Query("code") String code, @Query("pwd") String pwd, @Query("real_pwd") String realpwd);
    @POST("sendSMS/updatePwdSend.do")
    Observable<RegisterCodeBean>updatapasswdcode(@Query("phone") String phone);
    @POST("sendSMS/registerSend.do")
    Observable<Registbean> getCode(@Query("phone") String phone);

    /**
     * sorts is sent as type and select as classId.
     */
    @GET("worker/circle.do")
    Observable<CircleBean> getCircleData(@Query("token")String token, @Query("type")int sorts, @Query("classId") int select);

}

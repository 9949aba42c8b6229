/*
 * Retrofit endpoint definitions, each returning an RxJava Observable whose request runs once it is
 * subscribed. Login, registration and password change send their values as form fields in POST
 * bodies. The two SMS code calls and the circle query send their values as URL query parameters
 * instead.
 */
package com.nordaro.kuwanplant.activity.interfacee;

import com.nordaro.kuwanplant.activity.fragment.CircleBean;
import com.nordaro.kuwanplant.bean.Registbean;
import com.nordaro.kuwanplant.bean.RegisterCodeBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface Service {

    @FormUrlEncoded
    @POST("Moblie/MobileLogin.do")
    Observable<RegisterCodeBean> getLogin(@Field("phone") String phone, @Field("password") String pwd);

    @FormUrlEncoded
    @POST("Moblie/registerSend.do")
    Observable<RegisterCodeBean> getResigst(@Field("phone") String phone, @Field("password") String pwd, @Field("real_password") String realpwd, @Field("code") String code);

    @FormUrlEncoded
    @POST("Moblie/updatePwdSend.do")
    Observable<RegisterCodeBean> updatapasswd(@Field("phone") String phone, @Field("code") String code, @Field("pwd") String pwd, @Field("real_pwd") String realpwd);
    @POST("sendSMS/updatePwdSend.do")
    Observable<RegisterCodeBean>updatapasswdcode(@Query("phone") String phone);
    @POST("sendSMS/registerSend.do")
    Observable<Registbean> getCode(@Query("phone") String phone);

    /**
     * The sorts and select arguments are sent as the type and classId query parameters.
     */
    @GET("worker/circle.do")
    Observable<CircleBean> getCircleData(@Query("token")String token, @Query("type")int sorts, @Query("classId") int select);

}

/*
 * Sends a login request with phone number and password through the shared Retrofit Api. The
 * network call runs on the IO scheduler, and the RegisterCodeBean result goes to the caller's
 * Subscriber on the Android main thread.
 */
package com.nordaro.kuwanplant.mouble;

import com.nordaro.kuwanplant.activity.interfacee.Api;
import com.nordaro.kuwanplant.activity.utils.RetrofitHelper;
import com.nordaro.kuwanplant.bean.RegisterCodeBean;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginMouble {
	public void  getlogin(String PhoneNo, String Pwd, Subscriber<RegisterCodeBean> subscriber){
		RetrofitHelper.getSingleRetrofit()
				.create(Api.class)
				.getLogin(PhoneNo,Pwd)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(subscriber);
	}
}

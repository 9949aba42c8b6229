package com.nordaro.kuwanplant.activity.utils;

import com.nordaro.kuwanplant.config.URLConstant;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Gives the one Retrofit of the app, on URLConstant.BASE_URL with Gson and RxJava. It is built
 * again when BASE_URL has changed since the last call.
 */
public class RetrofitHelper {
    private static Retrofit retrofit;
    private static String baseUrl;

    public static synchronized Retrofit getSingleRetrofit() {
        if (retrofit == null || !URLConstant.BASE_URL.equals(baseUrl)) {
            baseUrl = URLConstant.BASE_URL;
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }
}

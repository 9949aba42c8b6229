package com.nordaro.kuwanplant.base;

import android.app.Application;
import android.content.Context;

/**
 * The application: keeps the application context so that code without a screen at hand (toasts,
 * preferences, Glide) can reach it through getContext().
 */
public class MyApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}

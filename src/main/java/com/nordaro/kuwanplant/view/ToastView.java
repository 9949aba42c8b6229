package com.nordaro.kuwanplant.view;

import android.widget.Toast;

import com.nordaro.kuwanplant.base.MyApplication;

/**
 * Shows a short toast on the application context. A null message shows nothing.
 */
public class ToastView {

    public static void show(String message) {
        if (message == null) {
            return;
        }
        Toast.makeText(MyApplication.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}

/*
 * Returns an identifier for the device, preferring the telephony device ID.
 */
package com.nordaro.kuwanplant.activity.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.nordaro.kuwanplant.base.MyApplication;

public class SystemUtil {

    public static String getIMEI() {
        String uniqueId = "";
        try {
            TelephonyManager tm = (TelephonyManager) MyApplication.getContext().getSystemService(
                    Context.TELEPHONY_SERVICE);
            uniqueId = tm.getDeviceId();
            Log.d("appDeviceNumber", uniqueId);
            // An empty or null ID is replaced by the current time in milliseconds, so this
            // fallback differs from call to call.
            if (TextUtils.isEmpty(uniqueId)) {
                //没有读取的设备id
                uniqueId = System.currentTimeMillis() + "";
            }
            Log.d("appDeviceNumber", uniqueId);
        } catch (Exception e) {
            uniqueId = System.currentTimeMillis() + "";
        }
        return uniqueId;
    }
}

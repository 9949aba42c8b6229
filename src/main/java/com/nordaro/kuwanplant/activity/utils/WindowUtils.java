package com.nordaro.kuwanplant.activity.utils;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Dims the screen behind a popup (alpha below 1) and restores it (alpha 1).
 */
public class WindowUtils {

    public static void backgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }
}

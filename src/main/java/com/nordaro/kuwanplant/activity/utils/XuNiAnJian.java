/*
 * Chooses by API level how the status bar is cleared. From API 21 up, the bar is coloured
 * transparent; on 19 and 20 the code falls back to the translucent-status flag; below 19 nothing
 * changes.
 */
package com.nordaro.kuwanplant.activity.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Makes the status bar transparent, with the screen's content laid out under it.
 */
public class XuNiAnJian {

    public static void setStableTransparent(Activity activity) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= 21) {
            // setStatusBarColor takes effect only when the translucent-status flag is off and
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is on, which is why those flags change around the
            // colour call.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= 19) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}

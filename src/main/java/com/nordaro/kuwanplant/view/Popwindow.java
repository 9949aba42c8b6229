/*
 * Wraps a PopupWindow inflated from the popwindow layout and exposes its two payment-option
 * TextViews so callers can attach click handlers. show() places the window at the bottom of the
 * activity's decor view and dims the activity to half alpha. Any dismissal, through dismiss() or
 * an outside tap, restores full alpha through the dismiss listener.
 */
package com.nordaro.kuwanplant.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.utils.WindowUtils;

public class Popwindow {
	private View popView;
	public Activity activity;
	public PopupWindow popupWindow;

	public Popwindow(Context context) {
		// The context must be an Activity, because any other Context fails this cast with a
		// ClassCastException.
		this.activity = (Activity) context;
		init();
	}

	public void init() {
		popView = LayoutInflater.from(activity).inflate(R.layout.popwindow, null,false);
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		popupWindow = new PopupWindow(popView, LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT, false);
		popupWindow.setTouchable(true);
		popupWindow.setAnimationStyle(R.style.popupAnimation);
		popupWindow.setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.transparent)));
		popupWindow.setOnDismissListener(new OnDismissListener() {
			public void onDismiss() {
				WindowUtils.backgroundAlpha(activity, 1.0f);
			}
		});
		// This drawable replaces the transparent one set above, and a non-null background lets
		// outside touches dismiss the window.
		popupWindow.setBackgroundDrawable(new ColorDrawable());
		popupWindow.setOutsideTouchable(true);
	}

	public TextView getWxpay() {
		return (TextView) popView.findViewById(R.id.tv_WeiXin);
	}

	public TextView getAiLiWxpay() {
		return (TextView) popView.findViewById(R.id.tv_ZhiFuBao);
	}

	public void show() {
		popupWindow.showAtLocation(activity.getWindow().getDecorView(),
				Gravity.BOTTOM, 0, 0);
		WindowUtils.backgroundAlpha(activity, 0.5f);
	}

	public void dismiss() {
		popupWindow.dismiss();
	}
}

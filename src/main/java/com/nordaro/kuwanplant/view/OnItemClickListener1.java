/*
 * Callback interface that passes the clicked View and a String to its listener.
 */
package com.nordaro.kuwanplant.view;

import android.view.View;

/** 自定义回调 */
public interface OnItemClickListener1 {
	public void onItemClick(View view, String string);
}

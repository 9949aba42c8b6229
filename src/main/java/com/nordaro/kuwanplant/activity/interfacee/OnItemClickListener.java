/*
 * Callback that reports a clicked list item by its view and position.
 */
package com.nordaro.kuwanplant.activity.interfacee;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view,int position);
}

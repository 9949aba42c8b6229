/*
 * Groups a row's circular avatar, several text views, a like image, an image grid and three linear
 * layouts in package-private fields, so an adapter in this package can look them up once per row.
 */
package com.nordaro.kuwanplant.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordaro.kuwanplant.activity.utils.MultiImageViewLayout;
import com.nordaro.kuwanplant.view.CircleImageView;

class ViewHolder {
    CircleImageView touxiang;
    TextView  tv_FromJiGouName;
    ImageView dianzan;
    TextView  send_time;
    TextView  ablum_title;
    TextView  detail_content;
    MultiImageViewLayout mivl_img;
    TextView fenxiangNum;
    TextView pinglunNum;
    TextView dianzanNum;
    LinearLayout ll_fx;
    LinearLayout llpinglun;
    LinearLayout lldianzan;

}

/*
 * Feeds an AdapterView with featured-teacher cells, one for each TeacherBean in mList. Each cell
 * inflates page_youxiuteaher and caches its views in a ViewHolder tag, so a recycled cell skips
 * findViewById. A cell gets a background drawable picked by position from imageIdList, a
 * Glide-loaded avatar, the teacher's user name and nature text, and a star rating that cannot be
 * clicked. getItem and getItemId both return the position itself rather than the bean.
 */
package com.nordaro.kuwanplant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.utils.RatingBar;
import com.nordaro.kuwanplant.bean.ShouYeBean;
import com.nordaro.kuwanplant.view.CircleImageView;

import java.util.ArrayList;

public class GridAdapter extends BaseAdapter {

	ArrayList<ShouYeBean.InfoBean.TeacherBean> mList;
	public Context context;

	//init image array
	ArrayList<Integer> imageIdList = new ArrayList<Integer>();

	public GridAdapter( ArrayList<ShouYeBean.InfoBean.TeacherBean> mList,Context context){
		this.mList = mList;
		this.context=context;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	//generate convertView
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The three ids are appended at each call, so indexes 0, 1 and 2 always hold first, second
		// and third_1, which positions 0 to 2 read below.
		imageIdList.add(R.drawable.first);
		imageIdList.add(R.drawable.second);
		imageIdList.add(R.drawable.third_1);

		ViewHolder viewHolder;
		if(convertView==null){
			//get convertView
			convertView = LayoutInflater.from(context).inflate(R.layout.page_youxiuteaher, null, false);
			viewHolder = new ViewHolder();
			viewHolder.iv_first = (ImageView) convertView.findViewById(R.id.iv_first);
			viewHolder.cigTouXiang = (CircleImageView) convertView.findViewById(R.id.cigTouXiang);
			viewHolder.tv_teacherName = (TextView) convertView.findViewById(R.id.tv_teacherName);
			viewHolder.tv_JiGouName = (TextView) convertView.findViewById(R.id.tv_JiGouName);
			viewHolder.rbTeacherXingXing = (RatingBar) convertView.findViewById(R.id.rbTeacherXingXing);
			// Storing the holder as the tag is what lets the else branch recover the cached views
			// when convertView is recycled.
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}


		viewHolder.iv_first.setBackgroundResource(imageIdList.get(position));

		Glide.with(context).load(mList.get(position).getPicture()).error(R.drawable.zanweitu_1).into(viewHolder.cigTouXiang);
		viewHolder.tv_teacherName.setText(mList.get(position).getUserName());
		viewHolder.tv_JiGouName.setText(mList.get(position).getNature());
		viewHolder.rbTeacherXingXing.setStar(mList.get(position).getGoodPoints());
		// Applied on every bind so that the rating stays display-only even for recycled cells.
		viewHolder.rbTeacherXingXing.setClickable(false);

		return convertView;
	}

	public class ViewHolder {
		public ImageView iv_first;
		public CircleImageView cigTouXiang;
		public TextView tv_teacherName;
		public TextView tv_JiGouName;
		public RatingBar rbTeacherXingXing;
	}
}

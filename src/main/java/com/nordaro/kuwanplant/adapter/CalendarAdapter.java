/*
 * Draws one calendar cell per DateBean. Each cell shows the day of the month and a triangle marker
 * when the day and month match today's. Dates before today use dark text and other dates grey.
 * Dates found in mCircleList, and today, get a circle background that is filled when the bean is
 * checked. The day view's tag ends as 1 for those circled dates and 0 otherwise.
 */
package com.nordaro.kuwanplant.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.interfacee.OnItemClickListener;
import com.nordaro.kuwanplant.bean.DateBean;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 日历表格Adapter
 */
public class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.ViewHolder> {
    private Context mContext;
    private List<DateBean> mList;
    /**
     * Holds the holder created most recently; onBindViewHolder uses its own parameter, which
     * shadows this field.
     */
    private ViewHolder holder;
    private List<Date> mCircleList;  //有课表的日期集合
    private OnItemClickListener listener;
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public CalendarAdapter(Context mContext, List<DateBean> mList, List<Date> mCircleList) {
        this.mContext = mContext;
        this.mList = mList;
        this.mCircleList = mCircleList;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_calendar, parent, false);
        holder = new ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        //得到当前项的bean(日期:年月日)
        final DateBean bean = mList.get(position);

        //得到当前日期
        final Date date = bean.getDate();

        //格式化日期:天
        SimpleDateFormat sdf = new SimpleDateFormat("dd");
        // The "dd" pattern gives two digits, such as "05", which parseInt below turns into 5.
        String day = sdf.format(date);

        //填充日期,绑定tag
        holder.tv_day.setText(day);
        holder.tv_day.setTag(0);

        //提取年月日
        final Calendar calendar = Calendar.getInstance();
        // Cloning gives selectCal the same time zone and locale as today's calendar, so the year,
        // month and day fields compare consistently.
        final Calendar selectCal=(Calendar)calendar.clone();
        selectCal.setTime(date);
        final int currentYear= calendar.get(Calendar.YEAR);
        final int currentMonth=calendar.get(Calendar.MONTH)+1;
        final int currentDay=calendar.get(Calendar.DAY_OF_MONTH);
        final int acquireYear=selectCal.get(Calendar.YEAR);
        final int acquireMonth=selectCal.get(Calendar.MONTH)+1;
        final int acquireDay=selectCal.get(Calendar.DAY_OF_MONTH);
        Integer dayNumber = Integer.parseInt(day);
        //是当前月的当前日期
        if (currentDay==dayNumber&&currentMonth==acquireMonth) {
            holder.iv.setVisibility(View.VISIBLE);
            holder.iv.setBackgroundResource(R.mipmap.syllabus_sanjiao);
        }else {
            holder.iv.setVisibility(View.GONE);
            holder.iv.setBackgroundResource(R.mipmap.syllabus_sanjiao);
        }

        //日历控件的背景，默认白色
        holder.tv_day.setBackgroundColor(Color.parseColor("#ffffff"));

        //判断该日期是否早于当前日期(早于:字色黑色,否则:字色灰色)
        if (((currentYear==acquireYear)&&(currentMonth>acquireMonth))||currentYear>acquireYear) {
            holder.tv_day.setTextColor(Color.parseColor("#3D3D3D"));
        }else if ((currentYear==acquireYear)&&(currentMonth==acquireMonth)&&(currentDay>acquireDay)) {
            holder.tv_day.setTextColor(Color.parseColor("#3D3D3D"));
        }else {
            holder.tv_day.setTextColor(Color.parseColor("#cccccc"));
        }

        //查找是否在课程表的集合里,绘制背景
        for (int i = 0; i < mCircleList.size(); i++) {
            Date compareDate = mCircleList.get(i);
            Calendar selectCalendar=(Calendar)selectCal.clone();
            selectCalendar.setTime(compareDate);
            int compareYear = selectCalendar.get(Calendar.YEAR);
            int compareMonth = selectCalendar.get(Calendar.MONTH) + 1;
            int compareDay = selectCalendar.get(Calendar.DAY_OF_MONTH);
            if (compareDay==acquireDay&&compareMonth==acquireMonth&&compareYear==acquireYear) {
                holder.tv_day.setTag(1);
                //选中背景
                if (bean.isCheck()) {
                    holder.tv_day.setBackgroundResource(R.drawable.date_yuan_1);
                    // White text on the filled circle replaces the color chosen by the date
                    // comparison above.
                    holder.tv_day.setTextColor(Color.WHITE);
                }
                //未选中背景
                else if(!bean.isCheck()) {
                    holder.tv_day.setBackgroundResource(R.drawable.date_yuan_2);

                }
                break;
            }else {
                holder.tv_day.setTag(0);
            }
        }

        //当前日期,绘制背景
        if (acquireDay==currentDay && acquireMonth==currentMonth && acquireYear==currentYear){
            holder.tv_day.setTag(1);
            //选中背景
            if (bean.isCheck()) {
                holder.tv_day.setBackgroundResource(R.drawable.date_yuan_1);
            }
            //未选中背景
            else {
                holder.tv_day.setBackgroundResource(R.drawable.date_yuan_2);

            }

        }

        //TextView设置点击事件
        if (listener != null) {
            holder.tv_day.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, position);
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.day)
        TextView tv_day;
        @BindView(R.id.week)
        RelativeLayout week;
        @BindView(R.id.iv)
        ImageView iv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

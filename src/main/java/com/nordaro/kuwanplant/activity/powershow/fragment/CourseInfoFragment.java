/*
 * Lists the courses of one school and opens a course's detail screen when a row is tapped.
 * onCreateView reads the school id from the arguments and starts the request in initdata. Only
 * after that does it build the adapter over the shared arrayList, and the click handler that
 * indexes the same list. The request runs on an io thread and its answer is posted to the main
 * thread, so onNext runs after onCreateView has returned and adpter is already set. Only an answer
 * with state 1 changes the rows.
 */
package com.nordaro.kuwanplant.activity.powershow.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.interfacee.Api;
import com.nordaro.kuwanplant.activity.kechenbiao.CorseInfoActivity;
import com.nordaro.kuwanplant.activity.utils.RatingBar;
import com.nordaro.kuwanplant.activity.utils.RetrofitHelper;
import com.nordaro.kuwanplant.adapter.CustomBaseAdapter;
import com.nordaro.kuwanplant.bean.CourseInfoBean;
import com.nordaro.kuwanplant.view.CircleImageView;
import com.nordaro.kuwanplant.view.ToastView;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CourseInfoFragment extends Fragment {
    private ListView listView;
    private int schoolId;
    /**
     * Built over arrayList itself, so changing that list and then calling notifyDataSetChanged is
     * how new rows appear.
     */
    private CustomBaseAdapter<CourseInfoBean.InfoBean.CourseBean>adpter;
    /**
     * Shared by the adapter, the click handler and onNext; it lives as long as the fragment, not
     * its view.
     */
    ArrayList<CourseInfoBean.InfoBean.CourseBean> arrayList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_info, container, false);
        // The creator must pass the id under "schoolId"; Bundle.getInt gives 0 when the key is
        // absent, and that 0 goes into the request as is.
        schoolId = getArguments().getInt("schoolId");
        Log.e("syq",""+schoolId);
        // Must run after schoolId is read, since the request is built from it. Its answer cannot
        // be handled before this method returns, so the adapter assigned below still exists in
        // time.
        initdata();
        listView=view.findViewById(R.id.lv_couse);
        //设置适配器
        adpter=new CustomBaseAdapter<CourseInfoBean.InfoBean.CourseBean>(arrayList,R.layout.item_courseinfo) {
            @Override
            public void bindView(ViewHolder holder, CourseInfoBean.InfoBean.CourseBean obj) {
                TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                TextView tv_teachername = (TextView) holder.getView(R.id.tv_teachername);
                CircleImageView civ_pic = (CircleImageView) holder.getView(R.id.civ_pic);
                TextView tv_content = (TextView) holder.getView(R.id.tv_content);
                RatingBar ratingbar =(RatingBar)holder.getView(R.id.ratingbar);
                tv_name.setText(obj.getCourseName());
                // The participant count is shown after a fixed label.
                tv_content.setText("参加的人数："+obj.getStuNum()+"");
                tv_teachername.setText(obj.getTeacherName());
                // The course's good-points value drives the stars directly, narrowed to float,
                // with no scaling.
                ratingbar.setStar((float) obj.getGoodPoints());
                // Glide loads the course picture into the round image and shows zanweitu_1 if
                // loading fails.
                Glide.with(getContext()).load(obj.getCoursePicture()).error(R.drawable.zanweitu_1).into(civ_pic);
            }
        };
        listView.setAdapter(adpter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the course detail screen with the tapped course's teacher, course and
                // schedule ids.
                Intent intent = new Intent(getContext(), CorseInfoActivity.class);
                intent.putExtra("data","");
                // position indexes arrayList, the same list the adapter shows, so the ids sent
                // belong to the tapped row.
                intent.putExtra("teacherId",arrayList.get(position).getTeacherId());
                intent.putExtra("corseId",arrayList.get(position).getCourseId());
                intent.putExtra("schtimeId",arrayList.get(position).getSchtimeId());
                startActivity(intent);
            }
        });
        return view;
    }
    private void initdata() {
        Api api = RetrofitHelper.getSingleRetrofit().create(Api.class);
        Observable<CourseInfoBean> observable = api.getCourseInfo(schoolId);
        // The network work runs on an io thread and the result is handled on the main thread,
        // where touching arrayList and the adapter is allowed.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CourseInfoBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(CourseInfoBean obj) {
                        // State 0 shows the server message, state 1 shows the courses, and any
                        // other state is ignored.
                        if (obj.getState()==0) {
                            ToastView.show(obj.getInfo().getMessage());
                        }
                        if(obj.getState()==1){
                            // Rows are replaced, not appended. Each new view makes one request
                            // into the fragment's existing list, which may still hold the rows of
                            // an earlier view.
                            arrayList.clear();
                            arrayList.addAll(obj.getInfo().getCourse());
                            adpter.notifyDataSetChanged();
                        }
                    }
                });
    }

}

/*
 * Lists the courses a teacher gives, each row with a picture, a star rating, a course name and a
 * participant count, and opens a course's detail screen when a row is tapped. onCreateView reads
 * the teacher id, starts the request, then builds the CustomBaseAdapter over arrayList and the
 * item click handler. The reply is handled on the main thread after onCreateView returns, so the
 * adapter exists by the time onNext replaces arrayList and notifies it. Each tap reads the course
 * and schedule ids from arrayList at the tapped position.
 */
package com.nordaro.kuwanplant.activity.kechenbiao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.Login.LoginActivity;
import com.nordaro.kuwanplant.activity.interfacee.Api;
import com.nordaro.kuwanplant.activity.kechenbiao.CorseInfoActivity;
import com.nordaro.kuwanplant.activity.utils.RatingBar;
import com.nordaro.kuwanplant.activity.utils.RetrofitHelper;
import com.nordaro.kuwanplant.adapter.CustomBaseAdapter;
import com.nordaro.kuwanplant.bean.TeacherCouseInfoBean;
import com.nordaro.kuwanplant.view.CircleImageView;
import com.nordaro.kuwanplant.view.ToastView;

import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TeachCourseInfoFragment extends Fragment  {
    /**
     * Set on each bindView call to the views of the row being bound, so they hold only the last
     * row's views.
     */
    private RatingBar ratingBar;
    private CircleImageView civ_pic;
    private TextView tv_content;
    ListView lv_courseinfo;
    private int teacherId;//老师id
    private CustomBaseAdapter<TeacherCouseInfoBean.InfoBean.CourseBean>adapter;

    @Override
    public void onStart() {
        super.onStart();
    }
    ArrayList<TeacherCouseInfoBean.InfoBean.CourseBean> arrayList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater,final ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_teach_course_info,container,false);


        Bundle bundle=getArguments();
        // Arguments must be present; a missing "teacherId" reads as 0 and is sent as is.
        teacherId=bundle.getInt("teacherId");
        initdata();
        lv_courseinfo=(ListView)view.findViewById(R.id.lv_courseinfo);
        adapter = new CustomBaseAdapter<TeacherCouseInfoBean.InfoBean.CourseBean>(arrayList,R.layout.iten_course) {
            @Override
            public void bindView(ViewHolder holder, TeacherCouseInfoBean.InfoBean.CourseBean obj) {
                civ_pic = holder.getView(R.id.civ_pic);
                ratingBar=holder.getView(R.id.ratingbar);
                tv_content=holder.getView(R.id.tv_content);
                TextView tv_name=holder.getView(R.id.tv_name);

                tv_content.setText("参加的人数："+obj.getStuNum());

                // If the picture fails to load, the zanweitu drawable is shown instead.
                Glide.with(getContext()).load(obj.getCoursePicture())
                        .error(R.drawable.zanweitu)
                        .into(civ_pic);
                ratingBar.setStar((float) obj.getGoodPoints());
                tv_name.setText(obj.getCourseName());
            }
        };
        lv_courseinfo.setAdapter(adapter);
        lv_courseinfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes arrayList directly, which relies on the list view's rows
                // following arrayList's order with no header rows.
                int corseid=arrayList.get(i).getCourseId();
                Intent intent=new Intent(getContext(),CorseInfoActivity.class);
                // CorseInfoActivity gets the teacher id, the tapped row's course id and schedule
                // id, plus an empty "data" extra.
                intent.putExtra("data","");
                intent.putExtra("teacherId",teacherId);
                intent.putExtra("corseId",corseid);
                intent.putExtra("schtimeId",arrayList.get(i).getSchtimeId());
                startActivity(intent);
            }
        });
        return view;
    }

    private void initdata() {
        RetrofitHelper.getSingleRetrofit().create(Api.class).gainTeacherCorse(teacherId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<TeacherCouseInfoBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(TeacherCouseInfoBean obj) {

                        // -1 sends the user to login and 0 shows the server message; neither
                        // touches the list.
                        if (obj.getState()==-1){
                            startActivity(new Intent(getContext(),LoginActivity.class));
                        }
                        if (obj.getState()==0){
                            ToastView.show(obj.getInfo().getMessage());
                        }
                        // The course list is replaced on every successful reply, including an
                        // empty one, which clears the list view.
                        if (obj.getState() == 1) {
                            arrayList.clear();
                            arrayList.addAll(obj.getInfo().getCourse());
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }
}

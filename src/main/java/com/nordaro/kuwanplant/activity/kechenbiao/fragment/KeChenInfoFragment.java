/*
 * Shows one scheduled course's details: the teacher's name, photo and rating, the course text, a
 * join count, and a student list for a grid that onCreateView sets to GONE. onCreateView reads the
 * teacher and schedule ids, starts the request, then binds views and builds an inline grid adapter
 * over the shared list field. Tapping the teacher photo opens TeacherInfoActivity for the same
 * teacher id. The request is started before the views are looked up. This works because the reply
 * is posted to the main thread and cannot be handled until onCreateView has returned.
 */
package com.nordaro.kuwanplant.activity.kechenbiao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.Login.LoginActivity;
import com.nordaro.kuwanplant.activity.interfacee.Api;
import com.nordaro.kuwanplant.activity.kechenbiao.TeacherInfoActivity;
import com.nordaro.kuwanplant.activity.utils.RatingBar;
import com.nordaro.kuwanplant.activity.utils.RetrofitHelper;
import com.nordaro.kuwanplant.base.MyApplication;
import com.nordaro.kuwanplant.bean.CourseIndrouceBean;
import com.nordaro.kuwanplant.view.CircleImageView;
import com.nordaro.kuwanplant.view.MyGridView;
import com.nordaro.kuwanplant.view.ToastView;

import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class KeChenInfoFragment extends Fragment {
    MyGridView gridView;
    private int teacherId;
    private TextView tv_content;
    private CircleImageView cir_pic;
    private TextView tv_teacherName;
    private RatingBar ratingbar;
    private RatingBar ratingBar;
    private TextView tv_info;
    private int schtimeId;//课程id
    private TextView tv_joinnum;
    private BaseAdapter adapter;
    LinearLayout llreke;
    /**
     * Backing list for the grid adapter; onNext replaces its contents and then notifies the
     * adapter.
     */
    ArrayList<CourseIndrouceBean.InfoBean.StudentBean> list = new ArrayList<>();

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ke_chen_info, container, false);

        Bundle bundle = getArguments();


        // Both ids come from the arguments, which must be present; a missing key reads as 0.
        teacherId = bundle.getInt("teacherId");
        schtimeId = bundle.getInt("schtimeId");

        initdata();

        tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_teacherName = (TextView) view.findViewById(R.id.tv_teacherName);
        ratingbar = (RatingBar) view.findViewById(R.id.ratingbar);
        cir_pic = (CircleImageView) view.findViewById(R.id.cir_pic);

        // Opens the teacher's page, passing the id as the "teacherId" extra, the same key this
        // fragment reads its own id from.
        cir_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), TeacherInfoActivity.class);
                intent.putExtra("teacherId", teacherId);
                startActivity(intent);
            }
        });


        ratingBar = (RatingBar) view.findViewById(R.id.ratingbar);
        tv_info = (TextView) view.findViewById(R.id.tv_info);
        tv_joinnum = (TextView) view.findViewById(R.id.tv_joinnum);
        gridView = (MyGridView) view.findViewById(R.id.gr_canyu);
        gridView.setFocusable(false);
        gridView.setVisibility(View.GONE);


        // The adapter is sized by list. getView inflates a fresh item layout on every call rather
        // than reusing the passed-in view, then loads the student's picture with a fallback
        // drawable and sets the name.
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public Object getItem(int i) {
                return i;
            }

            @Override
            public long getItemId(int i) {
                return 0;
            }

            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.item_grid, null, false);
                CircleImageView image = (CircleImageView) view1.findViewById(R.id.image);
                TextView text = (TextView) view1.findViewById(R.id.text);

                Glide.with(MyApplication.getContext()).load(list.get(i).getStudentPicture()).error(R.drawable.zanweitu_1).into(image);
                text.setText(list.get(i).getStudentName());
                return view1;
            }
        };
        gridView.setAdapter(adapter);


        return view;
    }

    private void initdata() {
        // The request is keyed by schtimeId, not by teacherId.
        RetrofitHelper.getSingleRetrofit().create(Api.class).serachTeacherInfo(schtimeId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<CourseIndrouceBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(CourseIndrouceBean obj) {
                        // -1 goes to login, 0 toasts the server message, 1 fills the views; other
                        // states change nothing.
                        if (obj.getState() == -1) {
                            startActivity(new Intent(getContext(), LoginActivity.class));
                        }
                        if (obj.getState() == 0) {
                            ToastView.show(obj.getInfo().getMessage());
                        }
                        if (obj.getState() == 1) {
                            tv_content.setText(obj.getInfo().getCourseContent());
                            tv_teacherName.setText(obj.getInfo().getTeacherName());
                            Glide.with(getContext()).load(obj.getInfo().getTeacherPicture()).error(R.drawable.zanweitu).into(cir_pic);
                            tv_info.setText(obj.getInfo().getAbstracts());
                            ratingbar.setStar((float) obj.getInfo().getGoodPoints());
                            // The join count is wrapped in parentheses with a suffix, so a stuNum
                            // of 12 shows "(12人)". The rating just above is the server's
                            // goodPoints cast to float for the star widget.
                            tv_joinnum.setText("(" + obj.getInfo().getStuNum() + "人)");
                            // The student list is replaced only when the reply has at least one
                            // student, so an empty reply keeps whatever entries the list held
                            // before.
                            if (obj.getInfo().getStudent().size() != 0) {
                                list.clear();
                                list.addAll(obj.getInfo().getStudent());
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                });

    }
}

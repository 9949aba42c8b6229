/*
 * Lists the lessons returned by the course-ware request with type 2, fetched with the stored
 * token. Tapping a row opens MainActivity with that lesson's address as the "url" extra.
 * onCreateView starts the fetch before list and adapter are assigned. This is sound because
 * observeOn(AndroidSchedulers.mainThread()) posts each result to the main looper, so onNext only
 * runs after onCreateView has returned. A state of -1 opens LoginActivity, a returning result code
 * of 44 fetches again, and onDestroyView cancels the request held in subscription.
 */
package com.nordaro.kuwanplant.activity.teacher.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.Login.LoginActivity;
import com.nordaro.kuwanplant.activity.MainActivity;
import com.nordaro.kuwanplant.activity.interfacee.Api;
import com.nordaro.kuwanplant.activity.utils.RetrofitHelper;
import com.nordaro.kuwanplant.activity.utils.SpfUtils;
import com.nordaro.kuwanplant.adapter.CustomBaseAdapter;
import com.nordaro.kuwanplant.base.MyApplication;
import com.nordaro.kuwanplant.bean.CourseWareBean;
import com.nordaro.kuwanplant.view.ToastView;

import java.util.ArrayList;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A simple {@link Fragment} subclass.
 */
public class PPTFragment extends Fragment {
    private ListView lv_ppt;
    /**
     * Rows shown by the list; onNext appends fetched lessons here and the click listener reads
     * from it by position.
     */
    private ArrayList<CourseWareBean.InfoBean.LessonListBean> list;
    private CustomBaseAdapter<CourseWareBean.InfoBean.LessonListBean> adapter;
    /**
     * Empty-state image, made visible for state 0 or an empty lesson list and hidden once lessons
     * arrive.
     */
    private ImageView iv_noword_ppt_video;
    /**
     * Latest request, kept so onDestroyView can cancel it; every initdata call replaces it.
     */
    private Subscription subscription;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_ppt, container, false);
        lv_ppt = (ListView) view.findViewById(R.id.lv_ppt);
        iv_noword_ppt_video = (ImageView) view.findViewById(R.id.iv_noword_ppt_video);
        initdata();
        list = new ArrayList<>();
        adapter = new CustomBaseAdapter<CourseWareBean.InfoBean.LessonListBean>(list, R.layout.item_word_ppt) {

            @Override
            public void bindView(CustomBaseAdapter.ViewHolder holder, CourseWareBean.InfoBean.LessonListBean obj) {
                ImageView iv_pic = (ImageView) holder.getView(R.id.iv_pic);
                // Every row gets the same fixed ppt drawable, so only the three text fields differ
                // from lesson to lesson.
                iv_pic.setImageResource(R.drawable.ppt);
                TextView tv_video_title = (TextView) holder.getView(R.id.tv_video_title);
                TextView tv_text = (TextView) holder.getView(R.id.tv_text);
                TextView tv_date = (TextView) holder.getView(R.id.tv_date);
                tv_video_title.setText(obj.getLessonPlanName());
                tv_text.setText(obj.getLessonContent());
                // Keeps the date, the first 10 characters of the lesson time. A value shorter than
                // 10 characters throws StringIndexOutOfBoundsException.
                String date = obj.getLessonPlanTime().substring(0, 10);
                tv_date.setText(date);
            }
        };
        lv_ppt.setAdapter(adapter);
        // The tapped position is used as an index into list, and the lesson's address is passed
        // under the "url" key.
        lv_ppt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), MainActivity.class);
                intent.putExtra("url",list.get(position).getLessonPlanAddr());
                startActivity(intent);
            }
        });


        return view;
    }

    private void initdata() {
        // The token is read again on every call rather than cached, so a fetch rerun after login
        // uses whatever token is stored at that moment.
        String token = SpfUtils.getSpfUtils(MyApplication.getContext()).getToken();
        // The request runs on the io scheduler and results come back on the main thread, which
        // onNext needs because it changes views and the adapter.
        subscription = RetrofitHelper.getSingleRetrofit().create(Api.class).selectCorseWare(token, 2).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CourseWareBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Any error from the request ends here with a toast only; the list and the
                // empty-state image keep their current state.
                ToastView.show("网络异常，请稍后再试");
            }

            @Override
            public void onNext(CourseWareBean obj) {
                // The state checks are separate ifs; a state other than 0, 1 or -1 changes nothing
                // on screen.
                if (obj.getState() == 0) {
                    iv_noword_ppt_video.setVisibility(View.VISIBLE);
                }
                if (obj.getState() == 1) {
                    if (obj.getInfo().getLessonList().size() == 0) {
                        iv_noword_ppt_video.setVisibility(View.VISIBLE);
                    } else {
                        iv_noword_ppt_video.setVisibility(View.GONE);
                        // Lessons are appended, not swapped in, so a second successful fetch adds
                        // its rows after those already present.
                        list.addAll(obj.getInfo().getLessonList());
                        adapter.notifyDataSetChanged();
                    }

                }
                if (obj.getState() == -1) {
                    // Request code 1 is not checked on return; onActivityResult reacts to result
                    // code 44 alone.
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), 1);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Cancelling here stops a late response from reaching views that no longer belong to a
        // live layout.
        subscription.unsubscribe();
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code other than 44 leaves the screen unchanged.
        if (resultCode == 44) {
            initdata();
        }
    }
}

/*
 * Lists the lessons returned by the course-ware request with type 1 and opens PlayVideoActivity
 * with the tapped lesson's address as "url". Here list is created before initdata runs, but
 * adapter is still assigned afterwards. That order is sound only because results are posted to the
 * main thread and so arrive after onCreateView returns. State 0 or an empty lesson list shows
 * iv_noshuju, state -1 opens LoginActivity, and result code 44 on return fetches again. The active
 * request is cancelled in onDestroyView.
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
import com.nordaro.kuwanplant.activity.interfacee.Api;
import com.nordaro.kuwanplant.activity.teacher.PlayVideoActivity;
import com.nordaro.kuwanplant.activity.utils.RetrofitHelper;
import com.nordaro.kuwanplant.activity.utils.SpfUtils;
import com.nordaro.kuwanplant.adapter.CustomBaseAdapter2;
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
public class VideoFragment extends Fragment {
    private ListView listView;
    private CustomBaseAdapter2<CourseWareBean.InfoBean.LessonListBean> adapter;
    /**
     * Lessons behind the list; onNext appends to it and taps look up the lesson at the tapped
     * position.
     */
    private ArrayList<CourseWareBean.InfoBean.LessonListBean> list;
    /**
     * Empty-state image, shown for state 0 or an empty result and hidden when lessons are added.
     */
    private ImageView iv_noshuju;
    /**
     * Most recent request, replaced by each initdata call and cancelled when the view is
     * destroyed.
     */
    private Subscription subscription;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_video, container, false);
        iv_noshuju = (ImageView) view.findViewById(R.id.iv_noshuju);

        list = new ArrayList<>();
        listView = (ListView) view.findViewById(R.id.lv_video);
        initdata();
        adapter = new CustomBaseAdapter2<CourseWareBean.InfoBean.LessonListBean>(list, R.layout.item_video) {

            @Override
            public void bindView(ViewHolder holder, CourseWareBean.InfoBean.LessonListBean obj, int position) {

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
        listView.setAdapter(adapter);
        // Playback goes to PlayVideoActivity rather than MainActivity, with the lesson address
        // under the "url" key.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), PlayVideoActivity.class);
                intent.putExtra("url",list.get(position).getLessonPlanAddr());
                startActivity(intent);
            }
        });
        return view;
    }

    private void initdata() {
        // Fetched from preferences on each call, so a retry after login sends the token stored at
        // that time.
        String token = SpfUtils.getSpfUtils(MyApplication.getContext()).getToken();
        // Type 1 selects this fragment's lessons; network work runs on io and delivery happens on
        // the main thread, where views may be touched.
        subscription = RetrofitHelper.getSingleRetrofit().create(Api.class).selectCorseWare(token, 1).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CourseWareBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Errors only raise a toast; nothing about the list or iv_noshuju is changed.
                ToastView.show("网络异常，请稍后再试");
            }

            @Override
            public void onNext(CourseWareBean obj) {
               // Independent checks: state 0 shows the empty image, 1 fills or empties the list,
               // -1 asks for login, and any other state does nothing.
               if (obj.getState()==0){
                   iv_noshuju.setVisibility(View.VISIBLE);
               }
                if (obj.getState()==1){
                    if (obj.getInfo().getLessonList().size() == 0) {
                        iv_noshuju.setVisibility(View.VISIBLE);
                    } else {
                        iv_noshuju.setVisibility(View.GONE);
                        // Appends to existing rows instead of replacing them, so a repeated
                        // successful fetch adds the same lessons again.
                        list.addAll(obj.getInfo().getLessonList());
                        adapter.notifyDataSetChanged();
                    }
                }
                if (obj.getState() == -1) {
                    // Request code 1 is not checked on return; only the result code decides
                    // whether to refetch.
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), 1);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Stops the pending request so onNext cannot run against views that are already gone.
        subscription.unsubscribe();
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 44 triggers a new fetch; other codes leave the list as it is.
        if (resultCode == 44) {
            initdata();
        }
    }
}

/*
 * Lists the lessons returned by the course-ware request with type 3 and sends a tapped lesson's
 * address to MainActivity as "url". Rows reuse the item_word_ppt layout but without a fixed icon.
 * The fetch starts in onCreateView before adapter exists. onNext can still use adapter because
 * delivery on AndroidSchedulers.mainThread() is posted and runs after onCreateView finishes. The
 * response state decides between the empty-state image, filling the list and opening
 * LoginActivity; result code 44 on return fetches again, and onDestroyView cancels the request.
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
public class WordFragment extends Fragment {
    private ListView lv_word;
    /**
     * Data for the rows; fetched lessons are appended here and taps read the lesson at their
     * position.
     */
    private ArrayList<CourseWareBean.InfoBean.LessonListBean> list;
    private CustomBaseAdapter2<CourseWareBean.InfoBean.LessonListBean> adapter;
    /**
     * Empty-state image, visible for state 0 or no lessons and hidden once any are added.
     */
    private ImageView iv_noword_ppt_video;
    /**
     * Handle of the last started request; onDestroyView cancels it, and each initdata call
     * overwrites it.
     */
    private Subscription subscription;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_word, container, false);
        lv_word = (ListView) view.findViewById(R.id.lv_word);
        iv_noword_ppt_video = (ImageView) view.findViewById(R.id.iv_noword_ppt_video);
        list = new ArrayList<>();

        initdata();

        adapter = new CustomBaseAdapter2<CourseWareBean.InfoBean.LessonListBean>(list, R.layout.item_word_ppt) {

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

        lv_word.setAdapter(adapter);
        // Opens MainActivity with the address of the lesson at the tapped index as the "url"
        // extra.
        lv_word.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), MainActivity.class);
                intent.putExtra("url", list.get(position).getLessonPlanAddr());
                startActivity(intent);

            }
        });

        return view;
    }

    private void initdata() {
        // Read from preferences each time, so a fetch repeated after login sends whatever token is
        // saved then.
        String token = SpfUtils.getSpfUtils(MyApplication.getContext()).getToken();
        // Type 3 selects this fragment's lessons; the call runs on io and results are handed to
        // the main thread because onNext updates views.
        subscription = RetrofitHelper.getSingleRetrofit().create(Api.class).selectCorseWare(token, 3).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CourseWareBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On any error the user sees a toast and the screen keeps its current rows and
                // image state.
                ToastView.show("网络异常，请稍后再试");
            }

            @Override
            public void onNext(CourseWareBean obj) {
                // Separate checks, not else-ifs; a state outside 0, 1 and -1 leaves everything
                // unchanged.
                if (obj.getState() == 0) {
                    iv_noword_ppt_video.setVisibility(View.VISIBLE);
                }
                if (obj.getState() == 1) {
                    if (obj.getInfo().getLessonList().size() == 0) {
                        iv_noword_ppt_video.setVisibility(View.VISIBLE);
                    } else {
                        iv_noword_ppt_video.setVisibility(View.GONE);
                        // New lessons go after the existing ones, so refetching without clearing
                        // list shows the same items twice.
                        list.addAll(obj.getInfo().getLessonList());
                        adapter.notifyDataSetChanged();
                    }
                }
                if (obj.getState() == -1) {
                    // Request code 1 is not inspected when the result comes back; onActivityResult
                    // checks only for result code 44.
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), 1);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Cancelling the request keeps a late response from updating a view hierarchy that has
        // been torn down.
        subscription.unsubscribe();
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 44 restarts the fetch; any other result leaves the list untouched.
        if (resultCode == 44) {
            initdata();
        }
    }
}

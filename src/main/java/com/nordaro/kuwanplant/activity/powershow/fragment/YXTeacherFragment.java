/*
 * Shows a paged list of teachers with pull-to-refresh and load-more, and opens a teacher's screen
 * when a row is tapped. state marks the action behind each request: 0 for the first load, 3 for a
 * refresh and 5 for a load-more. page follows it, either back to 1 or on to the next page.
 * initdata shows a progress dialog for every request except a refresh, sends limit and page, and
 * handles the answer on the main thread. There, state decides whether the rows are cleared first
 * and whether the dialog is dismissed.
 */
package com.nordaro.kuwanplant.activity.powershow.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.Login.LoginActivity;
import com.nordaro.kuwanplant.activity.fragment.BaseFragment;
import com.nordaro.kuwanplant.activity.interfacee.Api;
import com.nordaro.kuwanplant.activity.kechenbiao.TeacherInfoActivity;
import com.nordaro.kuwanplant.activity.utils.RetrofitHelper;
import com.nordaro.kuwanplant.adapter.TeacherPowerShowAdapter;
import com.nordaro.kuwanplant.bean.YouXiuTeacherBean;
import com.nordaro.kuwanplant.view.ToastView;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class YXTeacherFragment extends BaseFragment {
    private SuperRecyclerView rlv_teacher;
    /**
     * Left at its default 0 for the first load, so that load shows the dialog; nothing resets it
     * after a refresh or load-more.
     */
    int state;
    private int limit = 10;
    /**
     * 1-based page number of the request in flight; refresh sets it to 1 and load-more raises it
     * before the request is made.
     */
    private int page = 1;
    /**
     * Shared by the adapter, the click handler and onNext, and kept for the fragment's lifetime
     * rather than the view's.
     */
    ArrayList<YouXiuTeacherBean.InfoBean.TeacherBean> arrayList=new ArrayList<>();
    private TeacherPowerShowAdapter adapter;
    // The open requests; their answers are dropped once the view is gone.
    private CompositeSubscription subscriptions = new CompositeSubscription();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_yxteacher, container, false);
        rlv_teacher=view.findViewById(R.id.rlv_teacher);
        // Called before the adapter exists; the answer is handled on the main thread after this
        // method returns, by which time adapter has been set.
        initdata();
        LinearLayoutManager manger = new LinearLayoutManager(getContext());
        manger.setOrientation(LinearLayoutManager.VERTICAL);
        rlv_teacher.setLayoutManager(manger);
        adapter = new TeacherPowerShowAdapter(getContext(),arrayList);
        rlv_teacher.setAdapter(adapter);
        //下拉刷新与加载更多
        rlv_teacher.setLoadingListener(new SuperRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page=1;
               // A refresh relies on the list's own pull indicator, so initdata skips the dialog
               // for state 3.
               state=3;
               initdata();
            }

            @Override
            public void onLoadMore() {
                // Example: after the first page, load-more asks for page 2 with state 5; a failure
                // takes page back to 1.
                state=5;
                page++;
                initdata();
            }
        });
        //设置点击事件
        adapter.setOnItemClickListener(new SuperBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item, int position) {
                Intent intent = new Intent(getContext(), TeacherInfoActivity.class);
                // position indexes arrayList, the list the adapter was built with.
                intent.putExtra("teacherId",arrayList.get(position).getTeacherId());
                startActivity(intent);

            }
        });
        return view;
    }
    private  void initdata() {
        // The same condition guards the dismissal in onNext, so a dialog shown here is dismissed
        // there when an answer arrives.
        if(state!=3){
            showProgressDialog("正在加载");
        }
        Api api = RetrofitHelper.getSingleRetrofit().create(Api.class);
        Observable<YouXiuTeacherBean> observable = api.getYouXiuTeacher(limit, page);
        subscriptions.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<YouXiuTeacherBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The dialog is dismissed on error regardless of state. Both indicators
                        // stop, and a failed load-more gives its page back so that the next one
                        // asks for it again.
                        dismissProgressDialog();
                        rlv_teacher.completeLoadMore();
                        rlv_teacher.completeRefresh();
                        if (state==5){
                            page--;
                        }
                        ToastView.show("网络异常，请稍后再试");
                    }

                    @Override
                    public void onNext(YouXiuTeacherBean obj) {
                        if(state!=3){
                            dismissProgressDialog();
                        }
                        // State -1 stops both indicators and starts LoginActivity, leaving the
                        // rows as they are.
                        if (obj.getState()==-1) {
                            rlv_teacher.completeLoadMore();
                            rlv_teacher.completeRefresh();
                            startActivity(new Intent(getContext(),LoginActivity.class));
                        }
                        // State 0 keeps the rows, redraws them and shows the server's message.
                        if (obj.getState()==0) {
                            rlv_teacher.completeLoadMore();
                            rlv_teacher.completeRefresh();
                            adapter.notifyDataSetChanged();
                            ToastView.show(obj.getInfo().getMessage());
                        }
                        if(obj.getState()==1){
                            rlv_teacher.completeLoadMore();
                            rlv_teacher.completeRefresh();
                            // Only a refresh replaces the rows; the first load and load-more
                            // append. Example: 20 rows are shown and a refresh returns 10, so 10
                            // remain.
                            if (state==3){
                                arrayList.clear();
                            }
                            arrayList.addAll(obj.getInfo().getTeacher());
                            adapter.notifyDataSetChanged();
                        }
                    }
                }));
    }

    @Override
    public void onDestroyView() {
        // clear, unlike unsubscribe, keeps subscriptions usable, so requests from a view created
        // later can still be added to it.
        subscriptions.clear();
        super.onDestroyView();
    }
}

/*
 * Shows a paged list of schools with pull-to-refresh and load-more, and opens a school's screen
 * when a row is tapped. The fields page and state record what asked for the current request. state
 * stays 0 for the first load, is 3 for a refresh that restarts at page 1, and is 4 for a load-more
 * that moves to the next page. initdata sends limit and page, adds the request to subscriptions
 * and handles the answer on the main thread. There, state decides whether the rows are cleared
 * before the new ones are added.
 */
package com.nordaro.kuwanplant.activity.powershow.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.Login.LoginActivity;
import com.nordaro.kuwanplant.activity.fragment.BaseFragment;
import com.nordaro.kuwanplant.activity.interfacee.Api;
import com.nordaro.kuwanplant.activity.powershow.OrignInfoActivity;
import com.nordaro.kuwanplant.activity.utils.RetrofitHelper;
import com.nordaro.kuwanplant.adapter.YouXiuOrginAdapter;
import com.nordaro.kuwanplant.bean.YouXiuOrginBean;
import com.nordaro.kuwanplant.view.ToastView;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class JiGouFragment extends BaseFragment {
    private YouXiuOrginAdapter adapter;
    private SuperRecyclerView rlv_jigou;
    ArrayList<YouXiuOrginBean.InfoBean.SchoolBean> arrayList = new ArrayList<>();
    /**
     * Page size sent with every request.
     */
    private int limit = 10;
    /**
     * 1-based page number of the request in flight; refresh resets it to 1 and load-more advances
     * it before the request is made.
     */
    private int page = 1;
    /**
     * Which action started the last request; nothing resets it, so it keeps its value until the
     * next refresh or load-more.
     */
    private int state = 0;
    // The open requests; their answers are dropped once the view is gone.
    private CompositeSubscription subscriptions = new CompositeSubscription();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ji_gou, container, false);
        rlv_jigou=view.findViewById(R.id.rlv_jigou);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rlv_jigou.setLayoutManager(manager);
        // The adapter holds arrayList itself, so the changes made in onNext show up after
        // notifyDataSetChanged.
        adapter = new YouXiuOrginAdapter(getContext(),arrayList);
        // The answer is handled later on the main thread, after the adapter has been attached
        // below.
        initdata();
        rlv_jigou.setAdapter(adapter);
        //下拉刷新与加载更多
        rlv_jigou.setLoadingListener(new SuperRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Example: after three load-mores page is 4. A refresh sets it back to 1 and marks
                // state 3, so onNext replaces the rows instead of appending.
                page=1;
                state =3;
                initdata();
            }

            @Override
            public void onLoadMore() {
                // After the first page this asks for page 2; if that request fails, onError takes
                // page back to 1.
                page++;
                state=4;
                initdata();
            }
        });
        //设置点击事件
        adapter.setOnItemClickListener(new SuperBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item, int position) {
                //item点击事件
                Intent intent = new Intent(getContext(),OrignInfoActivity.class);
                // position indexes arrayList, the list the adapter was built with.
                intent.putExtra("schoolId",arrayList.get(position).getSchoolId() );
                startActivity(intent);
            }
        });
        return view;
    }

    private void initdata () {
        Api api = RetrofitHelper.getSingleRetrofit().create(Api.class);
        Observable<YouXiuOrginBean> observable = api.getYouXiuOrgin(limit, page);
        subscriptions.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<YouXiuOrginBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both indicators stop, and a failed load-more gives its page back so that
                        // the next one asks for it again.
                        rlv_jigou.completeLoadMore();
                        rlv_jigou.completeRefresh();
                        if (state==4){
                            page--;
                        }
                        ToastView.show("网络异常，请稍后再试");
                    }

                    @Override
                    public void onNext(YouXiuOrginBean obj) {
                        // State -1 stops both indicators and starts LoginActivity, leaving the
                        // rows as they are.
                        if (obj.getState()==-1) {
                            rlv_jigou.completeLoadMore();
                            rlv_jigou.completeRefresh();
                            startActivity(new Intent(getContext(),LoginActivity.class));
                        }
                        if (obj.getState()==0) {
                            rlv_jigou.completeLoadMore();
                            rlv_jigou.completeRefresh();
                            // State 0 keeps the rows, redraws them and shows the server's message.
                            adapter.notifyDataSetChanged();
                            ToastView.show(obj.getInfo().getMessage());
                        }
                        if(obj.getState()==1){
                            rlv_jigou.completeLoadMore();
                            rlv_jigou.completeRefresh();
                           // Only a refresh clears first; the first load and load-more append.
                           // Example: 10 rows are shown and a load-more returns 10 more, so the
                           // list holds 20; a later refresh leaves just the 10 rows of page 1.
                           if (state==3){
                               arrayList.clear();
                           }
                            arrayList.addAll(obj.getInfo().getSchool());
                            Log.e("syq1",""+arrayList.size());
                           for (int i = 0;i<arrayList.size();i++){
                               Log.e("syq",arrayList.get(i).getSchoolName());
                           }
                            adapter.notifyDataSetChanged();
                        }
                    }
                }));
    }

    @Override
    public void onDestroyView() {
        // clear, unlike unsubscribe, leaves the CompositeSubscription usable, so a view created
        // again can still add its requests to it.
        subscriptions.clear();
        super.onDestroyView();
    }
}

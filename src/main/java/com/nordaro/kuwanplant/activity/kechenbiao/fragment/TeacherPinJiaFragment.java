/*
 * Shows one paged list of ratings in a fragment, choosing one of three request modes from the
 * "data" string in its arguments: a teacher's ratings, a course's ratings for a teacher, or a
 * school's ratings. onCreateView reads the ids that mode needs, binds an adapter over the matching
 * list field and sends the first request for page 1. Later pages come from the recycler's
 * load-more callback, which bumps the shared page counter and repeats the same mode's request.
 * Each reply arrives on the main thread, appends to the list, refreshes the adapter and switches
 * between the list and the placeholder image.
 */
package com.nordaro.kuwanplant.activity.kechenbiao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.Login.LoginActivity;
import com.nordaro.kuwanplant.activity.interfacee.Api;
import com.nordaro.kuwanplant.activity.utils.RetrofitHelper;
import com.nordaro.kuwanplant.adapter.CommentAdapter;
import com.nordaro.kuwanplant.adapter.OrginPingjiaAdapter;
import com.nordaro.kuwanplant.bean.OrginPingjiaBean;
import com.nordaro.kuwanplant.bean.TeacherCommentBean;
import com.nordaro.kuwanplant.view.ToastView;

import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TeacherPinJiaFragment extends Fragment {

    /**
     * Kept so the load-more callback can read the mode string again each time it fires.
     */
    private Bundle bundle;
    SuperRecyclerView rlv_pinlun;
    /**
     * Holds rows for both teacher and course modes behind one CommentAdapter; each new page is
     * appended, never swapped in.
     */
    ArrayList<TeacherCommentBean.InfoBean.EvaluateBean> arrayList = new ArrayList<>();
    private CommentAdapter adapter;

    private int teacherId;
    /**
     * Page size sent with every request. page is 1-based, and all three loaders read and move this
     * same counter.
     */
    int limit = 10;
    int page = 1;
    private int courseId;
    private ImageView iv_pinlun;

    /**
     * Holds rows for school mode only, shown through orginAdapter.
     */
    private ArrayList<OrginPingjiaBean.InfoBean.EvalSchoBean> list = new ArrayList<>();
    OrginPingjiaAdapter orginAdapter;
    private int schoolId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_teacher_pin_jia, container, false);

        iv_pinlun = (ImageView) view.findViewById(R.id.iv_pinlun);

        rlv_pinlun = (SuperRecyclerView) view.findViewById(R.id.rlv_pinlun);

        bundle = getArguments();

        String data = bundle.getString("data");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlv_pinlun.setLayoutManager(linearLayoutManager);
        rlv_pinlun.setLoadingMoreProgressStyle(0);
        // Pull-to-refresh is switched off, so lists grow only through load-more appends.
        rlv_pinlun.setRefreshEnabled(false);
        rlv_pinlun.setLoadingListener(new SuperRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {


            }

            @Override
            public void onLoadMore() {
                // The counter moves before the request, so the first load-more after the initial
                // page 1 asks for page 2 with limit 10.
                page++;
                String data = bundle.getString("data");
                // Any mode string other than the course and school values falls through to the
                // teacher request.
                if (data.equals("课程评价")) initkechengdata(); else if (data.equals("机构评价")) initOrgindata(); else initdata();


            }
        });
        Log.e("zzz", data);
        // The string matches at most one of these blocks; if it matches none, no adapter is bound
        // and nothing loads.
        if (data.equals("老师评价")) {

            // arrayList is still empty here, so the placeholder shows until the first state-1 page
            // arrives.
            showListOrPlaceholder();
            teacherId = bundle.getInt("teacherId");
            // The request goes out before the adapter exists. This works because the reply is
            // posted through the main-thread scheduler, so it lands after onCreateView returns and
            // the adapter is set.
            initdata();

            // Teacher and course modes share arrayList and this adapter class, differing only in
            // the string flag passed in.
            adapter = new CommentAdapter(getContext(), arrayList, "1"
            );
            rlv_pinlun.setAdapter(adapter);
        }
        if (data.equals("课程评价")) {
            showListOrPlaceholder();
            Bundle bundle = getArguments();

            teacherId = bundle.getInt("teacherId");
            courseId = bundle.getInt("courseId");
            adapter = new CommentAdapter(getContext(), arrayList, "2"
            );
            initkechengdata();
            rlv_pinlun.setAdapter(adapter);
        }


        if (data.equals("机构评价")) {
            // list is still empty at this point, so school mode also starts on the placeholder,
            // just as showListOrPlaceholder does for arrayList.
            if (list.size() == 0) {
                rlv_pinlun.setVisibility(View.GONE);
                iv_pinlun.setVisibility(View.VISIBLE);

            } else {
                rlv_pinlun.setVisibility(View.VISIBLE);
                iv_pinlun.setVisibility(View.GONE);
            }
            Bundle bundle = getArguments();

            schoolId = bundle.getInt("schoolId");

            orginAdapter = new OrginPingjiaAdapter(getContext(), list);
            initOrgindata();

            rlv_pinlun.setAdapter(orginAdapter);

        }


        return view;
    }

    /**
     * Fetches one page of school ratings for schoolId. State 1 appends the page and reveals the
     * list. State 0 only stops the load-more indicator and, unlike the other two loaders, leaves
     * load-more enabled, so reaching the end asks for the next page again.
     */
    private void initOrgindata() {
        RetrofitHelper.getSingleRetrofit()
                .create(Api.class)
                .getOrginComment(schoolId, limit, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OrginPingjiaBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed load-more stops its indicator and gives its page back.
                        rlv_pinlun.completeLoadMore();
                        if (page > 1) {
                            page--;
                        }
                    }

                    @Override
                    public void onNext(OrginPingjiaBean obj) {

                        if (obj.getState() == 0) {
                            rlv_pinlun.completeLoadMore();
                        }
                        if (obj.getState() == 1) {
                            iv_pinlun.setVisibility(View.GONE);
                            rlv_pinlun.setVisibility(View.VISIBLE);
                            rlv_pinlun.completeLoadMore();
                            list.addAll(obj.getInfo().getEvalScho());
                            orginAdapter.notifyDataSetChanged();
                        }

                    }
                });

    }

    /**
     * Picks the list or the placeholder by whether arrayList holds any rows; the school list is
     * never consulted.
     */
    private void showListOrPlaceholder() {
        if (arrayList.size() == 0) {
            iv_pinlun.setVisibility(View.VISIBLE);
            rlv_pinlun.setVisibility(View.GONE);

        }else {
            iv_pinlun.setVisibility(View.GONE);
            rlv_pinlun.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fetches one page of course ratings for teacherId and courseId. State -1 opens the login
     * screen, state 0 ends paging, and state 1 appends the page.
     */
    private void initkechengdata() {

        RetrofitHelper.getSingleRetrofit()
                .create(Api.class)
                .getCoreComent(teacherId, courseId, limit, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TeacherCommentBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("zzz", String.valueOf(e.getMessage()));
                        // A failed load-more stops its indicator and gives its page back.
                        rlv_pinlun.completeLoadMore();
                        if (page > 1) {
                            page--;
                        }

                    }

                    @Override
                    public void onNext(TeacherCommentBean obj) {
                        if (obj.getState() == -1) {
                            //未登录
                            startActivity(new Intent(getContext(), LoginActivity.class));
                        }


                        // State 0 in course mode stops further paging; the placeholder shows only
                        // when no page has been shown.
                        if (obj.getState() == 0) {
                            rlv_pinlun.completeLoadMore();
                            rlv_pinlun.setLoadingMoreProgressStyle(0);
                            rlv_pinlun.setLoadMoreEnabled(false);
                            //提示没有评论
                            showListOrPlaceholder();
                            ToastView.show(obj.getInfo().getMessage());


                        }
                        // Any successful page, even a later one, forces the list visible and the
                        // placeholder hidden.
                        if (obj.getState() == 1) {
                            iv_pinlun.setVisibility(View.GONE);
                            rlv_pinlun.setVisibility(View.VISIBLE);
                            rlv_pinlun.completeLoadMore();


                            // Appended after earlier pages, so page 3's rows follow those of pages
                            // 1 and 2 in order.
                            arrayList.addAll(obj.getInfo().getEvaluate());
                            Log.e("zzz", arrayList.get(0).getEvalCourContent() + "");
                            adapter.notifyDataSetChanged();



                        }
                    }
                });

    }

    /**
     * Fetches one page of teacher ratings. It mirrors the course loader, except that state 0 shows
     * the message without touching the placeholder and errors are toasted instead of logged.
     */
    private void initdata() {
        RetrofitHelper.getSingleRetrofit()
                .create(Api.class)
                .getTeacheComment(teacherId, limit, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TeacherCommentBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastView.show(String.valueOf(e.getMessage()));
                        // A failed load-more stops its indicator and gives its page back.
                        rlv_pinlun.completeLoadMore();
                        if (page > 1) {
                            page--;
                        }

                    }

                    @Override
                    public void onNext(TeacherCommentBean obj) {

                        if (obj.getState() == -1) {
                            //未登录
                            startActivity(new Intent(getContext(), LoginActivity.class));
                        }

                        if (obj.getState() == 0) {
                            rlv_pinlun.completeLoadMore();
                            rlv_pinlun.setLoadingMoreProgressStyle(0);
                            // Once load-more is off, page stays at the last number requested and
                            // scrolling sends no further requests.
                            rlv_pinlun.setLoadMoreEnabled(false);
                            ToastView.show(obj.getInfo().getMessage());

                        }
                        if (obj.getState() == 1) {
                            iv_pinlun.setVisibility(View.GONE);
                            rlv_pinlun.setVisibility(View.VISIBLE);
                            rlv_pinlun.completeLoadMore();


                            arrayList.addAll(obj.getInfo().getEvaluate());
                            adapter.notifyDataSetChanged();

                        }
                    }
                });

    }

}

/*
 * Shows the user's linked children in a two-column grid with an add tile as footer, loaded from
 * getCorrelationBean into a list the adapter shares. Tapping a child either returns its name and
 * id with result 88, when the "confirm" extra is "confirm", or opens AddSonActivity in edit mode;
 * the add tile opens it in add mode. The list reloads when a result of 55 or 44 comes back.
 * addfootView needs the adapter to exist first, because it attaches the tile and the item listener
 * to it.
 */
package com.nordaro.kuwanplant.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.BaseActivity;
import com.nordaro.kuwanplant.activity.Login.LoginActivity;
import com.nordaro.kuwanplant.activity.interfacee.Api;
import com.nordaro.kuwanplant.activity.utils.RetrofitHelper;
import com.nordaro.kuwanplant.activity.utils.SpfUtils;
import com.nordaro.kuwanplant.adapter.CorrelationSonAdapter;
import com.nordaro.kuwanplant.base.MyApplication;
import com.nordaro.kuwanplant.bean.CorrelationBean;
import com.nordaro.kuwanplant.view.ToastView;

import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CorrelationSonActivity extends BaseActivity {

    private SuperRecyclerView rlv;
    private CorrelationSonAdapter adapter;
    private WindowManager wm;
    /**
     * Shared with the adapter, which is built over it; initdata refills this same list so that
     * notifyDataSetChanged shows the new rows.
     */
    private ArrayList<CorrelationBean.InfoBean.BabyBean> arrayList;
    /**
     * The add tile, inflated by addfootView and detached or reattached by each load.
     */
    private View view;
    String token;
    /**
     * When it equals "confirm", tapping a child returns that child instead of editing it. It must
     * be set, since equals on null throws on the first tap.
     */
    String confirm;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_correlation_son;
    }

    @Override
    protected void initView() {
        wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        confirm = getIntent().getStringExtra("confirm");
        findViewById(R.id.rl_action_image).setVisibility(View.GONE);
        findViewById(R.id.ib_Back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tv_title = (TextView) findViewById(R.id.tv_Title);
        tv_title.setText("关联子女");
        rlv = (SuperRecyclerView) findViewById(R.id.rlv);
        // Two columns; addfootView sizes the add tile to half the usable screen width to match.
        GridLayoutManager manager = new GridLayoutManager(this,2);
        SpfUtils spfUtils = SpfUtils.getSpfUtils(this);
        token = spfUtils.getToken();
        rlv.setLayoutManager(manager);
        // Pull refresh and load more are off, so after the first load the list reloads only from
        // onActivityResult.
        rlv.setRefreshEnabled(false);
        rlv.setLoadMoreEnabled(false);
        arrayList = new ArrayList<>();
        // Called before the adapter exists. The reply is delivered on the main thread after
        // initView returns, and by then the adapter is set.
        initdata();
        adapter = new CorrelationSonAdapter(this, arrayList);
        addfootView();
        rlv.setAdapter(adapter);

    }
    private void initdata(){
        showProgressDialog("正在加载");
        RetrofitHelper.getSingleRetrofit().create(Api.class).getCorrelationBean(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CorrelationBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onNext(CorrelationBean bean) {
                        dismissProgressDialog();
                        // -1 opens the login screen with request 1; a result of 44 then reloads
                        // with a fresh token.
                        if (bean.getState() == -1) {
                            startActivityForResult(new Intent(CorrelationSonActivity.this, LoginActivity.class), 1);
                        }
                        if (bean.getState()==1){
                            // Cleared in place, not replaced, so the adapter keeps the same list.
                            if (arrayList.size() !=0){
                                arrayList.clear();
                            }
                            arrayList.addAll(bean.getInfo().getBaby());
                            // Six children remove the add tile, which caps new links at six;
                            // after an unlink it comes back.
                            adapter.removeFooterView(view);
                            // The tile is removed before this check so that a reload does not add
                            // a second copy. For example, 5 children re-add it and 6 leave it off.
                            if (arrayList.size()<6){
                                adapter.addFooterView(view);
                            }
                            adapter.notifyDataSetChanged();
                        }
                        // State 0 empties the grid and shows the server message; the tile is left
                        // as it was.
                        if (bean.getState()==0){
                            arrayList.clear();
                            adapter.notifyDataSetChanged();
                            ToastView.show(bean.getInfo().getMessage());
                        }
                    }
                });
    }
    public void addfootView() {
        // The tile side is half of (width minus 60), and the icon a quarter of it minus 10. For
        // example, 1080 px gives 1020, a 510 px tile and a 245 px icon.
        int screenWidth = wm.getDefaultDisplay().getWidth();
        screenWidth = screenWidth - 60;
        view = LayoutInflater.from(this).inflate(R.layout.correlationson_tianjian, null, false);
        RelativeLayout rll = (RelativeLayout) view.findViewById(R.id.rll_tianjia);
        ImageView footview = (ImageView) view.findViewById(R.id.iv_tianjia);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams (screenWidth/4-10, screenWidth/4-10);
        RelativeLayout.LayoutParams tileParams = new RelativeLayout.LayoutParams( screenWidth/2, screenWidth/2);
        iconParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        iconParams.topMargin = 40;
        tileParams.topMargin = 20;
        tileParams.leftMargin = 20;
        rll.setLayoutParams(tileParams);
        footview.setLayoutParams(iconParams);
        footview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CorrelationSonActivity.this, AddSonActivity.class);
                intent.putExtra("data","新增");
                // Requests 2 and 3 are not checked; onActivityResult reacts to result codes only.
                startActivityForResult(intent,2);
            }
        });
        adapter.addFooterView(view);
        adapter.setOnItemClickListener(new SuperBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item, int position) {
                // Confirm mode returns the name and studentid with result 88 and closes.
                if(confirm.equals("confirm")){
                    Intent i = getIntent();
                    i.putExtra("name",arrayList.get(position).getStudentName());
                    i.putExtra("studentid",arrayList.get(position).getStudentId());
                    setResult(88,i);
                    finish();
                }else {
                    Intent intent = new Intent(CorrelationSonActivity.this, AddSonActivity.class);
                    intent.putExtra("data", "修改");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("baby", arrayList.get(position));
                    intent.putExtra("baby", bundle);
                    startActivityForResult(intent, 3);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 44 re-reads the token, since the field still holds the one read in initView.
        if (resultCode==44){
            SpfUtils spfUtils = SpfUtils.getSpfUtils(MyApplication.getContext());
            token = spfUtils.getToken();
            initdata();
        }
        // AddSonActivity returns 55 after a successful add, edit or unlink.
        if (resultCode==55){
            initdata();
        }
    }
}

/*
 * Lists comments fetched from the server for the user's token and opens the related work when one
 * is tapped. initView hides the title parts, starts initdata, then creates list and its adapter;
 * initdata calls lookDynatic on an io thread and handles the reply on the main thread, appending
 * its eval entries. A state of -1 starts LoginActivity for a result, and result code 44 coming
 * back triggers another fetch.
 */
package com.nordaro.kuwanplant.activity.album;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.BaseActivity;
import com.nordaro.kuwanplant.activity.Login.LoginActivity;
import com.nordaro.kuwanplant.activity.fragment.ZuoPinActivity;
import com.nordaro.kuwanplant.activity.interfacee.Api;
import com.nordaro.kuwanplant.activity.utils.RetrofitHelper;
import com.nordaro.kuwanplant.activity.utils.SpfUtils;
import com.nordaro.kuwanplant.adapter.CustomBaseAdapter2;
import com.nordaro.kuwanplant.bean.Dynatic;
import com.nordaro.kuwanplant.view.CircleImageView;
import com.nordaro.kuwanplant.view.ToastView;

import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommentActivity extends BaseActivity {


    private ListView listView;
    private CustomBaseAdapter2<Dynatic.InfoBean.EvalBean> adapter;
    private ArrayList<Dynatic.InfoBean.EvalBean> list;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment;
    }

    @Override
    protected void initView() {
        listView = (ListView) findViewById(R.id.lvcomment);

        findViewById(R.id.ib_Back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.tv_Title).setVisibility(View.GONE);
        findViewById(R.id.rl_action_image).setVisibility(View.GONE);

        // Called before list and adapter exist; this works because the reply is delivered through
        // the main-thread scheduler, so it cannot arrive until initView has returned.
        initdata();

        list = new ArrayList<>();
        adapter = new CustomBaseAdapter2<Dynatic.InfoBean.EvalBean>(list, R.layout.item_comment) {
            @Override
            public void bindView(ViewHolder holder, final Dynatic.InfoBean.EvalBean obj, final int position) {
                CircleImageView civ_touxiang = (CircleImageView)holder.getView(R.id.civ_touxiang);
                TextView tv_comment = (TextView)holder.getView(R.id.tv_comment);
                TextView tv_comment_time = (TextView)holder.getView(R.id.tv_comment_time);
                RelativeLayout rll_main = (RelativeLayout)holder.getView(R.id.rll_main);


                // Avatar falls back to zanweitu_1 when loading fails; tv_comment shows the
                // commenter's name and tv_comment_time the eval time.
                Glide.with(CommentActivity.this).load(obj.getEvalUserPicture()).error(R.drawable.zanweitu_1).into(civ_touxiang);
                tv_comment.setText(obj.getEvalUserName());
                tv_comment_time.setText(obj.getEvalTime());

                rll_main.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(CommentActivity.this,ZuoPinActivity.class);
                        // list.get(position) is the same entry as obj; its works id goes to
                        // ZuoPinActivity as "id".
                        intent.putExtra("id",list.get(position).getWorksId());
                        startActivity(intent);
                    }
                });

            }
        };
        listView.setAdapter(adapter);
    }

//评论
    private void initdata() {
        // Read on every call, so a fetch after logging in uses the newly saved token.
        String token = SpfUtils.getSpfUtils(this).getToken();
        Subscriber<Dynatic> subscriber = new Subscriber<Dynatic>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Dynatic obj) {
                // State 1 carries data, 0 a message to show, -1 a request to log in; an empty eval
                // list on success leaves the list untouched.
                if(obj.getState()==1){
                    if(obj.getInfo().getEval().size()==0){
                        return;
                    }else{
                        // Appends rather than replaces, so each successful reply adds to what is
                        // already shown.
                        list.addAll(obj.getInfo().getEval());
                        adapter.notifyDataSetChanged();
                    }
                }
                if(obj.getState()==0){
                    ToastView.show(obj.getInfo().getMessage());
                }
                if(obj.getState()==-1){
                    Intent intent = new Intent(CommentActivity.this, LoginActivity.class);
                    // Request code 1 is not checked on return; only the result code matters.
                    startActivityForResult(intent,1);
                }
            }
        };
        RetrofitHelper.getSingleRetrofit().create(Api.class).lookDynatic(token).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 44 refetches, whatever the request code.
        if(resultCode==44){
            initdata();
        }
    }
}

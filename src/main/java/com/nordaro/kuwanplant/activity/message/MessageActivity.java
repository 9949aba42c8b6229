/*
 * Lists the signed-in user's messages and opens one in the detail screen when it is tapped.
 * initView builds the list and its adapter over one shared ArrayList, and indata fills that list
 * from a token-authenticated request whose reply arrives on the main thread. A state of -1 starts
 * the login screen for a result, and onActivityResult runs the request again when that screen
 * returns result code 44. A tapped row passes the message id, title and read flag on to
 * MessageDetailActivity.
 */
package com.nordaro.kuwanplant.activity.message;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.BaseActivity;
import com.nordaro.kuwanplant.activity.Login.LoginActivity;
import com.nordaro.kuwanplant.activity.interfacee.Api;
import com.nordaro.kuwanplant.activity.utils.RetrofitHelper;
import com.nordaro.kuwanplant.activity.utils.SpfUtils;
import com.nordaro.kuwanplant.adapter.CustomBaseAdapter2;
import com.nordaro.kuwanplant.bean.MessageBean;
import com.nordaro.kuwanplant.view.ToastView;

import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MessageActivity extends BaseActivity {

    private ListView lv_xiaoxi;
    private CustomBaseAdapter2<MessageBean.InfoBean.XingxiBean> adapter;
    /**
     * Backs the adapter. indata only appends to it, and the click handler indexes it by list
     * position.
     */
    ArrayList<MessageBean.InfoBean.XingxiBean> arrayList;



    @Override
    protected void initView() {
        findViewById(R.id.rl_action_image).setVisibility(View.GONE);
        findViewById(R.id.ib_Back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_Title)).setText("消息");
        lv_xiaoxi = (ListView) findViewById(R.id.lv_xiaoxi);
        arrayList = new ArrayList<>();
        // The request starts before the adapter is assigned. The reply is posted to the main
        // thread, so onNext runs after initView returns, when adapter is already non-null.
        indata();

        adapter = new CustomBaseAdapter2<MessageBean.InfoBean.XingxiBean>(arrayList, R.layout.item_message) {
            @Override
            public void bindView(ViewHolder holder, MessageBean.InfoBean.XingxiBean obj, int position) {
                TextView tv = (TextView) holder.getView(R.id.tv_message_content);
                TextView tv_message_time = (TextView) holder.getView(R.id.tv_message_time);

                tv.setText(obj.getTheme());
                tv_message_time.setText(obj.getPushTime());

                // Rows whose reading equals 1 get messagecolor; every other value gets colorText.
                if (obj.getReading() == 1) {
                    tv.setTextColor(getResources().getColor(R.color.messagecolor));
                } else

                {
                    tv.setTextColor(getResources().getColor(R.color.colorText));
                }


            }
        };
        lv_xiaoxi.setAdapter(adapter);

        lv_xiaoxi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                TextView tv = (TextView) view.findViewById(R.id.tv_message_content);

                // Recolours the tapped row at once with the colour bindView uses for reading == 1,
                // before the detail screen opens.
                tv.setTextColor(getResources().getColor(R.color.messagecolor));






                Intent intent = new Intent(MessageActivity.this, MessageDetailActivity.class);

                // The ListView position indexes arrayList directly; no header rows are added here
                // that would shift it.
                intent.putExtra("id", arrayList.get(position).getId());
                intent.putExtra("title", arrayList.get(position).getTheme());
                intent.putExtra("reading", arrayList.get(position).getReading());
                startActivity(intent);
            }
        });


    }

    private void indata() {

        final String token = SpfUtils.getSpfUtils(MessageActivity.this).getToken();
        RetrofitHelper.getSingleRetrofit()
                .create(Api.class)
                .selectMessage(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MessageBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(MessageBean obj) {
                        if (obj.getState() == 0) {
                            ToastView.show(obj.getInfo().getMessage());

                        }
                        if (obj.getState() == 1) {
                            // An empty message list skips both the append and the refresh.
                            if (obj.getInfo().getXingxi().size() != 0) {
                                // Appends, so a second load after login adds rows on top of any
                                // already listed.
                                arrayList.addAll(obj.getInfo().getXingxi());
                                adapter.notifyDataSetChanged();
                            }

                        }
                        if (obj.getState() == -1) {
                            startActivityForResult(new Intent(MessageActivity.this, LoginActivity.class), 1);
                        }
                    }
                });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 44 reloads the list; any other result, including a cancelled login,
        // leaves it as it is.
        if (resultCode == 44) {
            indata();


        }
    }
}

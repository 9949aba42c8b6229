/*
 * Lists the signed-in user's shipping addresses and lets the user add, delete or, when opened with
 * the "add" extra set to "add", pick one. initdata fetches the list with the stored token into
 * arrayList, which AddressAdapter displays. In picker mode, a row tap or the back button returns
 * the address with result code 88, or returns 23 when no valid selection remains. The field state
 * and the static AddressAdapter.state carry flags between calls: -1 while login is pending and 23
 * when the chosen address is gone or was never set. After login with result 44, after a deletion,
 * or on restart, the list is loaded again.
 */
package com.nordaro.kuwanplant.activity.adress;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.BaseActivity;
import com.nordaro.kuwanplant.activity.Login.LoginActivity;
import com.nordaro.kuwanplant.activity.interfacee.Api;
import com.nordaro.kuwanplant.activity.interfacee.SelectAdressInterface;
import com.nordaro.kuwanplant.activity.utils.DeleteDialog;
import com.nordaro.kuwanplant.activity.utils.RetrofitHelper;
import com.nordaro.kuwanplant.activity.utils.SpfUtils;
import com.nordaro.kuwanplant.adapter.AddressAdapter;
import com.nordaro.kuwanplant.base.MyApplication;
import com.nordaro.kuwanplant.bean.BaseBean;
import com.nordaro.kuwanplant.bean.SelectAdress;
import com.nordaro.kuwanplant.view.ToastView;

import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 收货地址界面
 */
public class AddressActivity extends BaseActivity implements View.OnClickListener {
    ListView lv_Address;
    AddressAdapter adapter;
    TextView tv_Title;
    RelativeLayout rl_action_image;
    Button btn_AddAddress;
    ImageView iv_noAddress;
    /**
     * Backing list shared with the adapter; initdata clears and refills it in place, so the
     * adapter keeps the same reference.
     */
    private ArrayList<SelectAdress.InfoBean.ShowBean> arrayList;
    private String token;
    /**
     * Value of the "add" extra; "add" turns on picker mode for both the back button and row taps.
     */
    private String location;
    /**
     * The starting Intent, reused as the result Intent; its "id" extra holds the currently chosen
     * address id, or 0 when none was chosen.
     */
    private Intent intent;
    //状态码
    public int state = 1;

    @Override
    protected void onRestart() {
        super.onRestart();

        // Reloads the list when returning from the add or edit form. It is skipped while state is
        // -1, so a token rejection does not reload and reopen login; onActivityResult reloads in
        // that case.
        token = SpfUtils.getSpfUtils(MyApplication.getContext()).getToken();
        if (state != -1) {
            initdata();

        }


    }

    @Override
    protected void initView() {
        intent = getIntent();
        location = intent.getStringExtra("add");
        lv_Address = (ListView) findViewById(R.id.lv_Address);
        tv_Title = (TextView) findViewById(R.id.tv_Title);
        rl_action_image = (RelativeLayout) findViewById(R.id.rl_action_image);
        btn_AddAddress = (Button) findViewById(R.id.btn_AddAddress);
        iv_noAddress = (ImageView) findViewById(R.id.iv_noAddress);
        btn_AddAddress.setOnClickListener(this);
        rl_action_image.setVisibility(View.GONE);
        findViewById(R.id.ib_Back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A flag of 23 from this screen or from the adapter returns 23 at once, and both
                // flags go back to 1 because the adapter's flag is static and outlives this
                // activity.
                if (location.equals("add")) {
                    if (state == 23 || AddressAdapter.state == 23) {
                        Log.e("syq", "state=" + state + AddressAdapter.state);
                        setResult(23, getIntent());
                        state = 1;
                        AddressAdapter.state = 1;
                        finish();
                        return;
                    }
                    // An id of 0 means the caller had no address chosen, so 23 is returned.
                    int id = intent.getIntExtra("id", 0);


                    if (id == 0) {
                        setResult(23, getIntent());
                        finish();
                        return;
                    }


                    // Returns the row whose id matches the chosen one with code 88; if no row
                    // matches, no result is set and the screen stays open.
                    for (int i = 0; i < arrayList.size(); i++) {
                        if (id == arrayList.get(i).getId()) {

                            // The full address is region, street and detail joined with no
                            // separator.
                            intent.putExtra("address", arrayList.get(i).getRegion() + arrayList.get(i).getStreet() + arrayList.get(i).getDetailed());
                            intent.putExtra("name", arrayList.get(i).getName());
                            intent.putExtra("phone", arrayList.get(i).getPhone());
                            intent.putExtra("id", arrayList.get(i).getId());
                            setResult(88, intent);

                            finish();


                        }
                    }

                } else {
                    Log.e("syq33333","zhixingl");
                    finish();
                }


            }
        });

        tv_Title.setText("我的地址");
        AddressAdapter.state = 1; // an edit made in an earlier visit must not count for this one
        arrayList = new ArrayList<>();
        adapter = new AddressAdapter(arrayList, this);
        lv_Address.setAdapter(adapter);
        initdata();

        // Each delete request from the adapter asks for confirmation before anything is sent.
        adapter.setListener(new SelectAdressInterface() {
            @Override
            public void onItemClick(final int position) {
                final DeleteDialog deleteDialog = new DeleteDialog(AddressActivity.this);
                deleteDialog.setTvDelete("确定删除地址");
                deleteDialog.getDelete().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The value from the adapter is compared with the chosen id and then
                        // passed to delAddress as the id to delete; a match sets state 23 so the
                        // back button reports the selection as gone.
                        if (position == intent.getIntExtra("id", 0)) {
                            state = 23;

                        }
                        deleteDialog.dismiss();

                        delAddress(position);
                    }
                });

                deleteDialog.show();
            }
        });

        // Row taps do nothing outside picker mode; in picker mode they return the tapped address
        // with code 88.
        lv_Address.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (location.equals("add")) {
                    intent.putExtra("address", arrayList.get(position).getRegion() + arrayList.get(position).getStreet() + arrayList.get(position).getDetailed());
                    intent.putExtra("name", arrayList.get(position).getName());
                    intent.putExtra("phone", arrayList.get(position).getPhone());
                    intent.putExtra("id", arrayList.get(position).getId());
                    setResult(88, intent);

                    finish();
                }


            }
        });

    }

    /**
     * On success the list is reloaded through initdata. State -1 opens login without asking for a
     * result, so the deletion is not retried by itself.
     */
    private void delAddress(int id) {
        showProgressDialog("正在删除");
        token = SpfUtils.getSpfUtils(this).getToken();
        RetrofitHelper.getSingleRetrofit().create(Api.class).delAddress(id, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        ToastView.show("删除失败");
                    }

                    @Override
                    public void onNext(BaseBean obj) {

                        if (obj.getState() == -1) {
                            dismissProgressDialog();
                            startActivity(new Intent(AddressActivity.this, LoginActivity.class));

                        }
                        if (obj.getState() == 0) {
                            ToastView.show("删除失败");
                            dismissProgressDialog();
                        }

                        if (obj.getState() == 1) {
                            ToastView.show("删除成功");
                            dismissProgressDialog();
                            initdata();
                        }
                    }
                });
    }

    private void initdata() {
        // Each branch of onNext and onError closes this dialog, so a reload never leaves it on
        // screen.
        showProgressDialog("正在加载");

        token = SpfUtils.getSpfUtils(this).getToken();

        RetrofitHelper.getSingleRetrofit().create(Api.class).selectAddress(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SelectAdress>() {
                    @Override
                    public void onCompleted() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onNext(SelectAdress obj) {
                        if (obj.getState() == -1) {

                            //改变状态标识
                            dismissProgressDialog();
                            // The -1 flag stops onRestart from reloading until onActivityResult
                            // gets 44 and resets it to 1.
                            state = -1;
                            startActivityForResult(new Intent(AddressActivity.this, LoginActivity.class), 1);
                        }
                        // State 0 means there are no addresses to show, so the empty image
                        // replaces the list.
                        if (obj.getState() == 0) {
                            dismissProgressDialog();
                            iv_noAddress.setVisibility(View.VISIBLE);
                            lv_Address.setVisibility(View.GONE);
                        }
                        if (obj.getState() == 1) {
                            iv_noAddress.setVisibility(View.GONE);
                            lv_Address.setVisibility(View.VISIBLE);
                            dismissProgressDialog();
                            // Clearing before addAll keeps a reload from appending a second copy
                            // of the rows.
                            if (arrayList.size() != 0) {
                                arrayList.clear();
                            }
                            if (obj.getInfo().getShow().size() != 0) {
                                arrayList.addAll(obj.getInfo().getShow());
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter.notifyDataSetChanged(); // the rows just cleared must go too
                                ToastView.show("暂无收货地址信息");
                            }

                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_AddAddress:
                // With no address chosen, adding one sets state 23 so the back button returns 23
                // and not a selection.
                if (intent.getIntExtra("id", 0) == 0) {
                    state = 23;
                }
                //这里是新增地址
                Intent intent = new Intent(this, AddAdressActivity.class);
                // An empty location opens the form in add mode.
                intent.putExtra("location", "");
                startActivity(intent);
                break;
            default:
                break;
        }

    }
   @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 44 means login succeeded: the -1 flag is cleared, the new token is read and the
        // list is loaded again.
        if(resultCode==44){
            state = 1;
            token= SpfUtils.getSpfUtils(MyApplication.getContext()).getToken();
            initdata();

        }
        // A cancelled login shows the empty view, and state stays -1, so later restarts do not
        // reload.
        if(resultCode==RESULT_CANCELED){
            iv_noAddress.setVisibility(View.VISIBLE);
            lv_Address.setVisibility(View.GONE);
        }

    }
}

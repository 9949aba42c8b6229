/*
 * Shows a form that creates a new shipping address or edits an existing one, chosen by whether the
 * "location" extra is empty. In edit mode, initView fills the fields from the ShowBean passed in
 * the "list" bundle. The sex icons, default toggle and region picker set the fields sex, defult
 * and straddress. The action button sends the form through saveaddress or updataAdress, which
 * check the fields in order, show a progress dialog and post through Retrofit and RxJava. A server
 * state of -1 opens LoginActivity for a result, and a result code of 44 in onActivityResult runs
 * the same submit again.
 */
package com.nordaro.kuwanplant.activity.adress;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lljjcoder.citypickerview.widget.CityPicker;
import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.BaseActivity;
import com.nordaro.kuwanplant.activity.Login.LoginActivity;
import com.nordaro.kuwanplant.activity.interfacee.Api;
import com.nordaro.kuwanplant.activity.utils.AndroidBug5497Workaround;
import com.nordaro.kuwanplant.activity.utils.RetrofitHelper;
import com.nordaro.kuwanplant.activity.utils.SpfUtils;
import com.nordaro.kuwanplant.bean.BaseBean;
import com.nordaro.kuwanplant.bean.SelectAdress;
import com.nordaro.kuwanplant.view.ToastView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 新增/编辑地址
 */


public class AddAdressActivity extends BaseActivity implements View.OnClickListener {
    EditText et_phone, et_name, et_Street, et_DetailAddress;
    TextView tv_Title, tv_action;
    ImageView iv_girl, iv_man, iv_moren;
    TextView tv_area;
    /**
     * Toggle state for the default icon: while true, the next tap sets defult to 1; while false,
     * it sets defult back to 0.
     */
    boolean ismoren = true;
    /**
     * An empty string selects add mode and any other value selects edit mode, tested the same way
     * in initView, onClick and onActivityResult.
     */
    String location = "";
    /**
     * 1 when the man icon is chosen, 2 for the girl icon, and 0 until one is picked or loaded;
     * sent as is with the request.
     */
    int sex;
    /**
     * 1 marks the address as default and 0 does not; passed as the last argument of addAdress and
     * editAdress.
     */
    int defult = 0;
    /**
     * Region text built by the picker from province, city and district; updataAdress overwrites it
     * from tv_area before checking it.
     */
    String straddress;
    /**
     * Set only in edit mode; its id tells editAdress which address to change.
     */
    private SelectAdress.InfoBean.ShowBean showBean;
    private ScrollView scroollveiw;
    private RelativeLayout rlldetail;

    @Override
    protected void initView() {
        AndroidBug5497Workaround.assistActivity(this);
        findViewById(R.id.ib_Back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.ib_Camera).setVisibility(View.GONE);
        tv_Title = (TextView) findViewById(R.id.tv_Title);
        tv_action = (TextView) findViewById(R.id.tv_action);
        tv_action.setVisibility(View.VISIBLE);
        tv_action.setOnClickListener(this);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_name = (EditText) findViewById(R.id.et_name);
        et_Street = (EditText) findViewById(R.id.et_Street);
        et_DetailAddress = (EditText) findViewById(R.id.et_DetailAddress);
        scroollveiw = (ScrollView) findViewById(R.id.scroollveiw);
        rlldetail = (RelativeLayout) findViewById(R.id.rlldetail);
        // The scroll to the bottom waits 200 ms so that it runs after the layout has been
        // measured, when fullScroll has a content height to scroll to.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                scroollveiw.fullScroll(View.FOCUS_DOWN);
            }
        }, 200);
        tv_area = (TextView) findViewById(R.id.tv_area);
        iv_girl = (ImageView) findViewById(R.id.iv_girl);
        iv_man = (ImageView) findViewById(R.id.iv_man);
        iv_moren = (ImageView) findViewById(R.id.iv_moren);
        iv_girl.setOnClickListener(this);
        iv_man.setOnClickListener(this);
        iv_moren.setOnClickListener(this);
        tv_area.setOnClickListener(this);
        // The mode is read from the starting Intent here, and the same value picks the submit
        // method later.
        location = getIntent().getStringExtra("location");
        if (location.equals("")) {
            tv_Title.setText("新增地址");
        } else {
            tv_Title.setText("编辑地址");
            // The address being edited arrives as a Serializable under the key "list" inside a
            // bundle that is also named "list".
            showBean = (SelectAdress.InfoBean.ShowBean) getIntent().getBundleExtra("list").getSerializable("list");
            // Joining with an empty string turns the phone value into text, so setText gets a
            // string whatever type the getter returns.
            et_phone.setText("" + showBean.getPhone());
            et_name.setText(showBean.getName());

            // Sex 1 highlights the man icon and 2 highlights the girl icon; any other value leaves
            // both icons as laid out and sex at 0.
            if (showBean.getSex() == 1) {
                iv_man.setBackgroundResource(R.drawable.personal_yuan_1);
                iv_girl.setBackgroundResource(R.drawable.personal_yuan);
                sex = 1;
            }
            if (showBean.getSex() == 2) {
                iv_man.setBackgroundResource(R.drawable.personal_yuan);
                iv_girl.setBackgroundResource(R.drawable.personal_yuan_1);
                sex = 2;

            }
            // A default address gets the selected icon and a disabled toggle, so it cannot be
            // unset on this screen, and defult = 1 sends it as default again.
            if (showBean.getDefault() == 1) {
                iv_moren.setImageResource(R.drawable.personal_yuan_1);
                iv_moren.setEnabled(false);
                defult = 1;

            }

            tv_area.setText(showBean.getRegion());
            et_Street.setText(showBean.getStreet());
            et_DetailAddress.setText(showBean.getDetailed());

        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_adress;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each tap flips ismoren and defult together, so the first tap marks the address as
            // default (defult 1) and the second clears it (defult 0).
            case R.id.iv_moren:
                if (ismoren) {
                    ismoren = false;
                    iv_moren.setBackgroundResource(R.drawable.personal_yuan_2);
                    defult = 1;
                } else {
                    ismoren = true;
                    iv_moren.setBackgroundResource(R.drawable.personal_yuan_3);
                    defult = 0;
                }

                break;
            case R.id.iv_girl:
                iv_man.setBackgroundResource(R.drawable.personal_yuan);
                iv_girl.setBackgroundResource(R.drawable.personal_yuan_1);
                sex = 2;

                break;
            case R.id.iv_man:
                iv_man.setBackgroundResource(R.drawable.personal_yuan_1);
                iv_girl.setBackgroundResource(R.drawable.personal_yuan);
                sex = 1;

                break;
            case R.id.tv_area:
                // This hides the soft keyboard so it does not stay over the picker wheels.
                inputClose(v, this);


                // The wheels open on a preset province, city and district, do not wrap around,
                // show 7 rows each, and include the district level.
                CityPicker cityPicker = new CityPicker.Builder(this)
                        .textSize(14)
                        .title("地址选择")
                        .titleBackgroundColor("#FFFFFF")
                        .confirTextColor("#696969")
                        .cancelTextColor("#696969")
                        .province("浙江省")
                        .city("温州市")
                        .district("龙湾区")
                        .textColor(Color.parseColor("#000000"))
                        .provinceCyclic(false)
                        .cityCyclic(false)
                        .districtCyclic(false)
                        .visibleItemsCount(7)
                        .itemPadding(10)
                        .onlyShowProvinceAndCity(false)
                        .build();
                cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
                    @Override
                    public void onSelected(String... citySelected) {

                        // The three picked names are joined with no separator, so picking A, B and
                        // C puts "ABC" in tv_area.
                        straddress = citySelected[0] + citySelected[1] + citySelected[2];
                        tv_area.setText(straddress);
                    }
                });

                cityPicker.show();

                break;
            case R.id.tv_action:
                // Uses the same empty-string test as initView, so a form opened for editing is
                // sent as an update.
                if (location.equals("")) {
                    saveaddress();
                } else {

                    updataAdress();
                }

                break;
            default:
                break;
        }

    }

    private void updataAdress() {
        // All fields except the detail field are trimmed, so a detail made only of spaces still
        // passes its emptiness check.
        String name = et_name.getText().toString().trim();
        String tel = et_phone.getText().toString().trim();
        String street = et_Street.getText().toString().trim();
        String moreAddress = et_DetailAddress.getText().toString();
        straddress = tv_area.getText().toString().trim();

        // Fields are checked in a fixed order; the first empty one shows its toast and returns
        // before any request or dialog.
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(getApplicationContext(), "请填写收货人姓名", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(tel)) {
            Toast.makeText(getApplicationContext(), "请填写收货人手机号", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(straddress)) {
            Toast.makeText(getApplicationContext(), "请选择收货区域", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(street)) {
            Toast.makeText(getApplicationContext(), "请填写详细地址", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(moreAddress)) {
            Toast.makeText(getApplicationContext(), "请填写详细地址", Toast.LENGTH_LONG).show();
            return;
        }

        showProgressDialog("正在保存地址");
        String token = SpfUtils.getSpfUtils(this).getToken();
        // Work runs on the io scheduler and results come back on the main thread, so the callbacks
        // can touch the dialog and views.
        RetrofitHelper.getSingleRetrofit().create(Api.class).editAdress(token, showBean.getId(), name, sex, tel, straddress, street, moreAddress, defult)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        // This is the only place where the dialog closes after a state of -1,
                        // because that branch of onNext leaves it open.
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        ToastView.show("上传失败");
                    }

                    @Override
                    public void onNext(BaseBean obj) {
                        // State -1 opens the login screen for a result (44 repeats the edit), and
                        // the progress dialog is closed only in onCompleted. State 1 closes the
                        // screen. State 0 shows the server's message.
                        if (obj.getState() == -1) {
                            startActivityForResult(new Intent(AddAdressActivity.this, LoginActivity.class), 1);

                        }
                        if (obj.getState() == 1) {
                            dismissProgressDialog();
                            finish();
                        }
                        if (obj.getState() == 0) {
                            dismissProgressDialog();
                            ToastView.show(obj.getInfo());
                        }
                    }
                });


    }

    /**
     * Builds an addAdress request from the form; it has no address id, unlike updataAdress.
     */
    private void saveaddress() {
        String name = et_name.getText().toString().trim();
        String tel = et_phone.getText().toString().trim();
        String street = et_Street.getText().toString().trim();
        // The region sent to the server is read from tv_area, while the check below tests
        // straddress.
        String area = tv_area.getText().toString().trim();
        String moreAddress = et_DetailAddress.getText().toString();

        if (TextUtils.isEmpty(name)) {
            Toast.makeText(getApplicationContext(), "请填写收货人姓名", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(tel)) {
            Toast.makeText(getApplicationContext(), "请填写收货人手机号", Toast.LENGTH_LONG).show();
            return;
        }
        // straddress is set only by the picker in add mode, so the region must have been picked on
        // this screen before the save can go ahead.
        if (TextUtils.isEmpty(straddress)) {
            Toast.makeText(getApplicationContext(), "请选择收货区域", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(street)) {
            Toast.makeText(getApplicationContext(), "请填写详细地址", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(moreAddress)) {
            Toast.makeText(getApplicationContext(), "请填写详细地址", Toast.LENGTH_LONG).show();
            return;
        }

        showProgressDialog("正在上传地址");
        String token = SpfUtils.getSpfUtils(this).getToken();
        // Same threading as updataAdress: the request runs on io and the callbacks run on the main
        // thread.
        RetrofitHelper.getSingleRetrofit().create(Api.class).addAdress(token, name, sex, tel, area, street, moreAddress, defult)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        ToastView.show("上传失败");
                    }

                    @Override
                    public void onNext(BaseBean obj) {
                        // Unlike updataAdress, state -1 closes the dialog before opening login,
                        // state 0 shows a fixed failure toast, and state 1 closes the screen and
                        // shows the server's message.
                        if (obj.getState() == -1) {
                            dismissProgressDialog();
                            startActivityForResult(new Intent(AddAdressActivity.this, LoginActivity.class), 1);

                        }
                        if (obj.getState() == 0) {
                            ToastView.show("上传失败");
                            dismissProgressDialog();
                        }
                        if (obj.getState() == 1) {
                            dismissProgressDialog();
                            finish();
                            ToastView.show(obj.getInfo());
                        }
                    }
                });


    }

    //清除输入框焦点并收起软键盘
    public static void inputClose(View view,Context context) {
        // Only an EditText has focus to clear; when called from tv_area, the method just hides the
        // keyboard.
        if(view instanceof EditText){
            ((EditText)(view)).clearFocus();
        }
        // A null service lookup ends in the caught NullPointerException and a printed stack trace,
        // not a crash.
        try{
            InputMethodManager im = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }catch (NullPointerException e){
            e.printStackTrace();
        }
    }
  @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 44 from the login screen repeats the submit that asked for login, picked by
        // the same location test.
        if(resultCode==44){
          if (location.equals("")) {
              saveaddress();
          } else {

              updataAdress();
          }
      }
        // A cancelled login only shows a toast, and the form stays filled so the user can try
        // again.
        if(resultCode==RESULT_CANCELED){
            ToastView.show("需要登录才能使用这个功能");
        }

    }
}

/*
 * Runs the home screen, where a bottom radio group switches four fragments inside the
 * R.id.fragment container. initView binds the views and puts ShouYeFragment in the container. The
 * other fragments are created only when their button is first checked, and after that they are
 * shown and hidden, not rebuilt. On API 23 and above, each onStart asks for any runtime
 * permissions not yet granted. A second back press within 2000 ms ends every collected activity
 * and the process.
 */
package com.nordaro.kuwanplant.activity.home;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nordaro.kuwanplant.ActivityCollector;
import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.BaseActivity;
import com.nordaro.kuwanplant.activity.fragment.GeRenZhongXinFragment;
import com.nordaro.kuwanplant.activity.fragment.GouWuCheFragment;
import com.nordaro.kuwanplant.activity.fragment.ShouYeFragment;
import com.nordaro.kuwanplant.activity.fragment.ZuoPinFragment;
import com.nordaro.kuwanplant.activity.utils.XuNiAnJian;
import com.nordaro.kuwanplant.view.ToastView;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseActivity {
    /**
     * Time in milliseconds of the last back press that showed the exit hint; 0 means there has
     * been none yet.
     */
    private long exitTime = 0;
    /**
     * In the shown code this list only ever receives shouYeFragment.
     */
    public ArrayList<Fragment> allist_Fragmet = new ArrayList<>();

    @Override
    protected void onStart() {
        super.onStart();
        // Runtime permission requests exist only from Android M on, so older versions skip them.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            requestPermissions();
        }
    }

    @Override
    public void onBackPressed() {
        // Because exitTime starts at 0, the first press always passes this test. Example: a press
        // at 10,000 ms records that time, and a press at 11,500 ms is 1,500 ms later, so the app
        // exits. A press at 12,100 ms would be 2,100 ms later, so it only re-arms the hint.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            exitTime = System.currentTimeMillis();
            ToastView.show("再按一次退出");
        } else {
            // Finishes every activity in ActivityCollector and this one, then kills the process so
            // nothing keeps running.
            ActivityCollector.finishAll();
            finish();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }

    @Override
    protected void initView() {
        unbinder = ButterKnife.bind(this);
        //将状态栏设置成透明
        XuNiAnJian.setStableTransparent(HomeActivity.this);
        shouYeFragment = new ShouYeFragment();
        allist_Fragmet.add(shouYeFragment);

        fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace puts the first page in the container without waiting for a radio check, and it
        // leaves shouYeFragment non-null, so the first branch below usually takes its show path.
        ft.replace(R.id.fragment, shouYeFragment);
        ft.commit();
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

                // All hides plus one add or show go into a single transaction committed at the
                // end, so the user never sees two pages at once. An unknown id commits an empty
                // transaction.
                FragmentTransaction ft = fm.beginTransaction();
                switch (checkedId) {
                    case R.id.rdShouye:
                        hideFragment(geRenZhongXinFragment,ft);
                        hideFragment(zuoPinFragment,ft);
                        hideFragment(gouWuCheFragment,ft);
                        // A fragment is added only on its first selection. Later selections show
                        // the same instance, so its state survives tab switches, because hide does
                        // not destroy it.
                        if (shouYeFragment == null) {
                            shouYeFragment = new ShouYeFragment();
                            ft.add(R.id.fragment, shouYeFragment);
                        } else {
                            ft.show(shouYeFragment);
                        }
                        break;
                    case R.id.rdzuopinzhanshi:
                        hideFragment(shouYeFragment,ft);
                        hideFragment(gouWuCheFragment,ft);
                        hideFragment(geRenZhongXinFragment,ft);
                        if (zuoPinFragment == null) {
                            zuoPinFragment = new ZuoPinFragment();
                            ft.add(R.id.fragment, zuoPinFragment);
                        } else {
                            ft.show(zuoPinFragment);
                        }
                        break;
                    case R.id.rdgouwuche:
                        hideFragment(shouYeFragment,ft);
                        hideFragment(zuoPinFragment,ft);
                        hideFragment(geRenZhongXinFragment,ft);
                        if (gouWuCheFragment == null) {
                            gouWuCheFragment = new GouWuCheFragment();
                            ft.add(R.id.fragment, gouWuCheFragment);
                        } else {
                            ft.show(gouWuCheFragment);
                        }
                        break;
                    case R.id.rdgerenzhongxin:
                        hideFragment(shouYeFragment,ft);
                        hideFragment(zuoPinFragment,ft);
                        hideFragment(gouWuCheFragment,ft);
                        if (geRenZhongXinFragment == null) {
                            geRenZhongXinFragment = new GeRenZhongXinFragment();
                            ft.add(R.id.fragment, geRenZhongXinFragment);
                        } else {
                            ft.show(geRenZhongXinFragment);
                        }
                        break;
                    default:
                        break;
                }
                ft.commit();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public void hideFragment(Fragment fragment, FragmentTransaction ft) {

        // Fragments whose tab was never opened are still null, so this check is what lets every
        // branch hide all three others without guarding each call.
        if (fragment != null) {
            ft.hide(fragment);
        }
    }

    @Override
    protected void onDestroy() {
        unbinder = null;
        super.onDestroy();
    }

    /**
     * These fields are filled directly by HomeActivity_ViewBinding, so they cannot be private.
     */
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.rdShouye)
    RadioButton rdShouYe;
    @BindView(R.id.rdzuopinzhanshi)
    RadioButton rdZuoPinZhanShi;
    @BindView(R.id.rdgouwuche)
    RadioButton rdGouWuChe;
    @BindView(R.id.rdgerenzhongxin)
    RadioButton rdGeRenZhongXin;
    private FragmentManager fm;
    /**
     * Each fragment stays null until its tab is first chosen; the tab listener reads these to
     * decide between add and show.
     */
    ShouYeFragment shouYeFragment;
    GouWuCheFragment gouWuCheFragment;
    GeRenZhongXinFragment geRenZhongXinFragment;
    ZuoPinFragment zuoPinFragment;
    private Unbinder unbinder;

    //需要申请的所有权限
    private void requestPermissions() {
        // Only permissions that are not yet granted are collected, so once all are granted no
        // dialog appears on later starts.
        List<String> permissionsList = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(Manifest.permission.CALL_PHONE);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(Manifest.permission.CAMERA);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(Manifest.permission.INTERNET);
        }
        if (!permissionsList.isEmpty()) {
            // All missing permissions go in one request, tagged with request code 2.
            ActivityCompat.requestPermissions(this, permissionsList.toArray(new String[permissionsList.size()]), 2);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only a result with request code 1 is handled, and only its first entry is checked. If
        // that entry is missing or denied, a dialog offers to open this app's system details page.
        if (requestCode == 1) {
            if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                new AlertDialog.Builder(this).setMessage("需要开启权限才能使用此功能")
                        .setPositiveButton("设置", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.fromParts("package", getPackageName(), null));
                                startActivity(intent);
                            }
                        }).setNegativeButton("取消", null).create().show();
            }
        }
    }
}

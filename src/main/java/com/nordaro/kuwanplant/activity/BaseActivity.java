package com.nordaro.kuwanplant.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nordaro.kuwanplant.ActivityCollector;

/**
 * Base of the app's screens: sets the layout of getLayoutId(), binds the ButterKnife views and
 * clicks, then calls initView(). Also offers a progress dialog and hiding of fragments.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Unbinder unbinder;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        initView();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    public void showProgressDialog(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Hides the fragment in the transaction; a fragment not created yet (null) is skipped.
     */
    public void hideFragment(Fragment fragment, FragmentTransaction ft) {
        if (fragment != null) {
            ft.hide(fragment);
        }
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        ActivityCollector.removeActivity(this);
        super.onDestroy();
    }
}

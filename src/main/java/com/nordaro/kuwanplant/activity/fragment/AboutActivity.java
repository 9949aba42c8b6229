package com.nordaro.kuwanplant.activity.fragment;

import android.view.View;
import android.widget.TextView;

import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.BaseActivity;

/**
 * About screen of the personal centre: the app's icon, name and version, and a back button.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_Title)).setText("关于我们");
        findViewById(R.id.ib_Back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

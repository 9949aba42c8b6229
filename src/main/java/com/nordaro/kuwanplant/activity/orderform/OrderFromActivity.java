/*
 * Switches among five order tabs inside fl_order. initView makes onCheckedChanged the RadioGroup's
 * listener and then checks rb_all, which fires the first switch. Each switch, in one transaction,
 * hides every tab but the chosen one and either shows the chosen fragment or makes it with newTab
 * and adds it. tabIds and tabs share indexes, so the i-th radio button maps to the i-th fragment.
 */
package com.nordaro.kuwanplant.activity.orderform;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.BaseActivity;
import com.nordaro.kuwanplant.activity.orderform.fragment.AllFragment;
import com.nordaro.kuwanplant.activity.orderform.fragment.CompleteFragment;
import com.nordaro.kuwanplant.activity.orderform.fragment.PayFragment;
import com.nordaro.kuwanplant.activity.orderform.fragment.ReceiveFragment;
import com.nordaro.kuwanplant.activity.orderform.fragment.ShipmentsFragment;

/**
 * My orders: five tabs (all, to pay, to ship, to receive, done). A tab's fragment is added the first
 * time it is chosen and then shown or hidden, as HomeActivity does with its tabs.
 */
public class OrderFromActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * This order must match newTab's cases: 0 is all, 1 pay, 2 ship, 3 receive and 4 complete.
     */
    private final int[] tabIds = {R.id.rb_all, R.id.rb_pay, R.id.rb_ship, R.id.rb_receive, R.id.rb_complete};
    /** The tabs' fragments, made when first chosen. */
    private final Fragment[] tabs = new Fragment[tabIds.length];

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_from;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_Title)).setText("我的订单");
        findViewById(R.id.ib_Back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RadioGroup rg = (RadioGroup) findViewById(R.id.rg_order);
        rg.setOnCheckedChangeListener(this);
        // The listener is set before check, so this call runs onCheckedChanged and adds
        // AllFragment; with the two lines swapped the frame would start empty.
        rg.check(R.id.rb_all);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabIds.length; i++) {
            if (tabIds[i] != checkedId) {
                hideFragment(tabs[i], ft);
            } else if (tabs[i] != null) {
                ft.show(tabs[i]);
            } else {
                // For example, choosing rb_receive for the first time gives i = 3, so a
                // ReceiveFragment is made, stored and added; later choices of that tab only show
                // it again.
                tabs[i] = newTab(i);
                ft.add(R.id.fl_order, tabs[i]);
            }
        }
        ft.commit();
    }

    private static Fragment newTab(int i) {
        switch (i) {
            case 1:
                return new PayFragment();
            case 2:
                return new ShipmentsFragment();
            case 3:
                return new ReceiveFragment();
            case 4:
                return new CompleteFragment();
            default:
                return new AllFragment();
        }
    }
}

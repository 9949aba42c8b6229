/*
 * Abstract fragment base that only declares layout, view setup and data-loading hooks for
 * subclasses.
 */
package com.nordaro.kuwanplant.activity.album;

import android.support.v4.app.Fragment;

public abstract class Base3Fragment extends Fragment {
    protected abstract int getLayoutId();
    protected abstract void initView();
    protected abstract void initData();
}

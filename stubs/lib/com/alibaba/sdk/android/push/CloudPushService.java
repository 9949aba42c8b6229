// Stand-in for Alibaba Cloud push's CloudPushService: the push service of this device.
package com.alibaba.sdk.android.push;

public interface CloudPushService {

    /** Ties this device's pushes to the given account. */
    void bindAccount(String account, CommonCallback callback);
}

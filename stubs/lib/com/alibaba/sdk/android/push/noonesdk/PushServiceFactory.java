// Stand-in for Alibaba Cloud push's PushServiceFactory: a push service that is not rebuilt; it records the bound account and reports success on the main thread.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

public class PushServiceFactory {

    private static final LocalPushService SERVICE = new LocalPushService();

    /** Nothing to set up: there is no push server behind this stand-in. */
    public static void init(Context context) {
    }

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }

    private static class LocalPushService implements CloudPushService {
        /** The account bound last. */
        private String account;

        @Override
        public void bindAccount(final String account, final CommonCallback callback) {
            this.account = account;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onSuccess("bind account " + account);
                    }
                }
            });
        }
    }
}

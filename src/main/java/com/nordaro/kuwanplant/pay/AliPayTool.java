/*
 * Each call to pay starts a new thread and runs the blocking Alipay call there. It then posts the
 * outcome back through a Handler on the main looper, so listener callbacks always run on the UI
 * thread. The listener is read when the result is delivered, not when pay is called, so setting or
 * clearing it after pay starts still takes effect.
 */
package com.nordaro.kuwanplant.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Alipay payment: pays a signed order string with PayTask on a worker thread and reports the
 * result on the main thread. resultStatus "9000" is a paid order; anything else is an error.
 */
public class AliPayTool {

    private final Activity activity;
    private OnAliPayResultListener onAliPayResultListener;

    public AliPayTool(Activity activity) {
        this.activity = activity;
    }

    public void setOnAliPayResultListener(OnAliPayResultListener listener) {
        this.onAliPayResultListener = listener;
    }

    public void pay(final String orderInfo) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the payment flow ends, which is why it runs on this worker
                // thread and not the main one.
                final Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (onAliPayResultListener == null) {
                            return;
                        }
                        if ("9000".equals(result.get("resultStatus"))) {
                            onAliPayResultListener.onPaySuccess();
                        } else {
                            // The raw "result" entry is passed on; Map.get gives null if the map
                            // lacks that key.
                            onAliPayResultListener.onPayError(result.get("result"));
                        }
                    }
                });
            }
        }).start();
    }

    public interface OnAliPayResultListener {
        void onPaySuccess();

        void onPayError(String resultInfo);
    }
}

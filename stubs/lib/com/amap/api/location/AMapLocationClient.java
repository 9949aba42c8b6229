// Stand-in for AMap location's AMapLocationClient, as on a device with no fix: each startLocation() posts one result to the listener, on the main thread, with a non-zero error code.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (listener == null) {
                return;
            }
            AMapLocation location = new AMapLocation("lbs");
            location.setError(AMapLocation.ERROR_CODE_NO_FIX, "定位失败：没有定位结果 (no fix)",
                    "no GPS, network or cached location is available on this device",
                    new AMapLocationQualityReport(false, 0));
            listener.onLocationChanged(location);
        }
    };

    public AMapLocationClient(Context context) {
    }

    /** A device with no fix answers the same whatever the option. */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stopLocation() {
        handler.removeCallbacks(report);
    }

    /** Releases the client: no result is posted after this. */
    public void onDestroy() {
        handler.removeCallbacks(report);
        listener = null;
    }
}

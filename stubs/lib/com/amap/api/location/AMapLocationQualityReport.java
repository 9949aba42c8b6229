// Stand-in for AMap location's AMapLocationQualityReport: what the device had to locate with.
package com.amap.api.location;

public class AMapLocationQualityReport {

    private final boolean wifiAble;
    private final int gpsSatellites;

    AMapLocationQualityReport(boolean wifiAble, int gpsSatellites) {
        this.wifiAble = wifiAble;
        this.gpsSatellites = gpsSatellites;
    }

    public boolean isWifiAble() {
        return wifiAble;
    }

    public int getGPSSatellites() {
        return gpsSatellites;
    }
}

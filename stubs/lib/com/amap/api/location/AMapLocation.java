// Stand-in for AMap location's AMapLocation: a location result; an error code other than 0 means no fix, told by getErrorInfo().
package com.amap.api.location;

import android.location.Location;

/**
 * Only the package-private setError changes a field in this stub, so every address getter returns
 * an empty string and getLocationType and getSatellites return 0, whereas the AMap SDK class
 * carries those values when a fix is made.
 */
public class AMapLocation extends Location {

    /** Error code of a result with no fix. */
    static final int ERROR_CODE_NO_FIX = 4;

    private int errorCode;
    private String errorInfo = "";
    private String locationDetail = "";
    private int locationType;
    private int satellites;
    private String country = "";
    private String province = "";
    private String city = "";
    private String cityCode = "";
    private String district = "";
    private String adCode = "";
    private String address = "";
    private String poiName = "";
    private AMapLocationQualityReport qualityReport = new AMapLocationQualityReport(false, 0);

    public AMapLocation(String provider) {
        super(provider);
    }

    /** Marks this result as failed: no fix, for the given reason. */
    void setError(int code, String info, String detail, AMapLocationQualityReport report) {
        errorCode = code;
        errorInfo = info;
        locationDetail = detail;
        qualityReport = report;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getLocationDetail() {
        return locationDetail;
    }

    public int getLocationType() {
        return locationType;
    }

    public int getSatellites() {
        return satellites;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getAddress() {
        return address;
    }

    public String getPoiName() {
        return poiName;
    }

    public AMapLocationQualityReport getLocationQualityReport() {
        return qualityReport;
    }
}

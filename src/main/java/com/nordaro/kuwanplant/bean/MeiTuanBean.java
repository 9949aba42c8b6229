package com.nordaro.kuwanplant.bean;

/**
 * One city of the city index.
 */
public class MeiTuanBean {
    private String city;

    public String getCity() {
        return city;
    }
}

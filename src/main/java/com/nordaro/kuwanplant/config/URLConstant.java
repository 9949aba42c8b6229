package com.nordaro.kuwanplant.config;

public class URLConstant {
    /**
     * Both URLs end in a slash, so callers append paths without a leading one.
     */
    public static String BASE_URL = "https://www.shop.example/";
    public static String h5Base_URL = "https://www.shop.example/app/#/";
    /**
     * The express-tracking service that ExpressInfoActivity asks, with parameters com (company) and
     * no (tracking number).
     */
    public static String EXPRESS_URL = "https://express.shop.example/query";
}

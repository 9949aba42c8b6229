/*
 * Holds one product evaluation: three int star scores for service, logistics and description, the
 * product id, the evaluation text and a slideshow string, with plain getters and setters.
 */
package com.nordaro.kuwanplant.bean;

public class Shop {

    /**
     * The star fields accept any int; no setter limits them to a range, and each starts at 0.
     */
    private int serveStar;
    private int logisticsStar;
    private int describeStar;
    private int productId;
    private String valuationContent;
    /**
     * Kept as one String; this class does not split or parse it.
     */
    private String valuationSlideshow;

    public int getServeStar() {
        return serveStar;
    }

    public void setServeStar(int serveStar) {
        this.serveStar = serveStar;
    }

    public int getLogisticsStar() {
        return logisticsStar;
    }

    public void setLogisticsStar(int logisticsStar) {
        this.logisticsStar = logisticsStar;
    }

    public int getDescribeStar() {
        return describeStar;
    }

    public void setDescribeStar(int describeStar) {
        this.describeStar = describeStar;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getValuationContent() {
        return valuationContent;
    }

    public void setValuationContent(String valuationContent) {
        this.valuationContent = valuationContent;
    }

    public String getValuationSlideshow() {
        return valuationSlideshow;
    }

    public void setValuationSlideshow(String valuationSlideshow) {
        this.valuationSlideshow = valuationSlideshow;
    }
}

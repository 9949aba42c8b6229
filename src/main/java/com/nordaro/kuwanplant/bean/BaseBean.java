/*
 * A plain mutable record of int and String fields, each read and written only through its own
 * getter and setter, with no checks on the values.
 */
package com.nordaro.kuwanplant.bean;

public class BaseBean {
    /**
     * The int fields start at 0 and the String fields at null until a setter runs, so a reader
     * cannot tell an unset number from an explicit 0.
     */
    private int pushtype;
    private String pushHref;
    private int addressid;
    private int goodsId;
    private String msg;
    private int guigeid;
    private int number;
    private String goodsMsg;
    private int ik;
    private int state;
    private String info;

    public int getPushtype() {
        return pushtype;
    }

    public void setPushtype(int pushtype) {
        this.pushtype = pushtype;
    }

    public String getPushHref() {
        return pushHref;
    }

    public void setPushHref(String pushHref) {
        this.pushHref = pushHref;
    }

    public int getAddressid() {
        return addressid;
    }

    public void setAddressid(int addressid) {
        this.addressid = addressid;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getGuigeid() {
        return guigeid;
    }

    public void setGuigeid(int guigeid) {
        this.guigeid = guigeid;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getGoodsMsg() {
        return goodsMsg;
    }

    public void setGoodsMsg(String goodsMsg) {
        this.goodsMsg = goodsMsg;
    }

    public int getIk() {
        return ik;
    }

    public void setIk(int ik) {
        this.ik = ik;
    }

    /**
     * Returns 0 when no state was ever set, the same as an explicit 0.
     */
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}

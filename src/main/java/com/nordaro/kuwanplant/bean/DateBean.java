package com.nordaro.kuwanplant.bean;

import java.util.Date;

/**
 * One day of the calendar strip and whether it is the chosen one.
 */
public class DateBean {
    private Date date;
    private boolean check;

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}

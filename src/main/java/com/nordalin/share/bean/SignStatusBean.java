/*
 * Holds only a today_sign string, the same field SignAwardBean carries, which is stored and
 * returned unchanged.
 */
package com.nordalin.share.bean;

public class SignStatusBean extends BaseEntity {


    private String today_sign;

    public String getToday_sign() {
        return today_sign;
    }

    public void setToday_sign(String today_sign) {
        this.today_sign = today_sign;
    }
}

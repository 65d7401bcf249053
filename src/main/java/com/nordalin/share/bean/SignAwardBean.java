/*
 * Holds sign-in data as text (a sign_day, a money amount, a sign_pond value and a today_sign
 * value) along with a list of AwardBean entries, each with a plain getter and setter.
 */
package com.nordalin.share.bean;

import java.util.List;

public class SignAwardBean extends BaseEntity {

    private String sign_day;
    private String money;
    private String sign_pond;
    private List<AwardBean> awards;
    /**
     * today_sign also appears in SignStatusBean, but the two classes do not share it, so each
     * keeps its own value.
     */
    private String today_sign;

    public String getToday_sign() {
        return today_sign;
    }

    public void setToday_sign(String today_sign) {
        this.today_sign = today_sign;
    }

    public String getSign_day() {
        return sign_day;
    }

    public void setSign_day(String sign_day) {
        this.sign_day = sign_day;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getSign_pond() {
        return sign_pond;
    }

    public void setSign_pond(String sign_pond) {
        this.sign_pond = sign_pond;
    }

    public List<AwardBean> getAwards() {
        return awards;
    }

    public void setAwards(List<AwardBean> awards) {
        this.awards = awards;
    }
}

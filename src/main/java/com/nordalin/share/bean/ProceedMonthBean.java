/*
 * One ranking row: user name, province and city names, earnings and head_avatar address, all
 * strings. ProceedTotalBean extends it and adds join_day, so a field added here shows up in both
 * rankings.
 */
package com.nordalin.share.bean;

/** One row of the 30-day earnings ranking. */
public class ProceedMonthBean extends BaseEntity {
    private String user_name;
    private String province_name;
    private String city_name;
    private String earnings;
    private String head_avatar;

    public String getUser_name() {
        return user_name;
    }

    public String getProvince_name() {
        return province_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getEarnings() {
        return earnings;
    }

    public String getHead_avatar() {
        return head_avatar;
    }
}

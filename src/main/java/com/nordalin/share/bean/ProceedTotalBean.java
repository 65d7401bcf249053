package com.nordalin.share.bean;

/** One row of the all-time earnings ranking. */
public class ProceedTotalBean extends ProceedMonthBean {
    private String join_day;

    public String getJoin_day() {
        return join_day;
    }
}

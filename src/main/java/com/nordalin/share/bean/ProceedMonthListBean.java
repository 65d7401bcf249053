/*
 * Wraps a single list of ProceedMonthBean under deposit_month. The getter returns the stored list
 * itself, or null if it was never set.
 */
package com.nordalin.share.bean;

import java.util.List;

public class ProceedMonthListBean extends BaseEntity {


    private List<ProceedMonthBean> deposit_month;

    public List<ProceedMonthBean> getDeposit_month() {
        return deposit_month;
    }

    public void setDeposit_month(List<ProceedMonthBean> deposit_month) {
        this.deposit_month = deposit_month;
    }
}

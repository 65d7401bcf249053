/*
 * A BaseResult reply whose data is one ProceedMonthListBean, returned as is by getData.
 */
package com.nordalin.share.bean.result;

import com.nordalin.share.bean.ProceedMonthListBean;

public class ProceedMonthResult extends BaseResult {
    private ProceedMonthListBean data;

    public ProceedMonthListBean getData() {
        return data;
    }
}

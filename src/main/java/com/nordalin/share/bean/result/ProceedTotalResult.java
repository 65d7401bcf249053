/*
 * A BaseResult reply whose data is one ProceedTotalListBean, returned as is by getData.
 */
package com.nordalin.share.bean.result;

import com.nordalin.share.bean.ProceedTotalListBean;

public class ProceedTotalResult extends BaseResult {
    private ProceedTotalListBean data;

    public ProceedTotalListBean getData() {
        return data;
    }
}

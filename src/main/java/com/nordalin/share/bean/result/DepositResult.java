/*
 * Reply whose data is a single DepositBean, read through lowercase getdata.
 */
package com.nordalin.share.bean.result;

import com.nordalin.share.bean.DepositBean;

public class DepositResult extends BaseResult {
    private DepositBean data;

    public DepositBean getdata() {
        return data;
    }
}

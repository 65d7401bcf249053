/*
 * Reply whose data is the withdrawal answer, read through the lowercase getdata.
 */
package com.nordalin.share.bean.result;

import com.nordalin.share.bean.DepositSuccessBean;

public class DepositSuccessResult extends BaseResult {
    private DepositSuccessBean data;

    public DepositSuccessBean getdata() {
        return data;
    }
}

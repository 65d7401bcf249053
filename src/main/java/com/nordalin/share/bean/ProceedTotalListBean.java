/*
 * Wraps a single list of ProceedTotalBean under deposit_list, and the getter returns the same
 * object the setter stored.
 */
package com.nordalin.share.bean;

import java.util.List;

public class ProceedTotalListBean extends BaseEntity {
    private List<ProceedTotalBean> deposit_list;

    public List<ProceedTotalBean> getDeposit_list() {
        return deposit_list;
    }

    public void setDeposit_list(List<ProceedTotalBean> deposit_list) {
        this.deposit_list = deposit_list;
    }
}

/*
 * Reply carrying one AdvShareBean, whose share_id names that share when it is reported.
 */
package com.nordalin.share.bean.result;

import com.nordalin.share.bean.AdvShareBean;

public class AdvShareBeanResult extends BaseResult {
    private AdvShareBean data;

    public AdvShareBean getData() {
        return data;
    }
}

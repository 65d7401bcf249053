/*
 * Reply whose data is a single EarningsDetailBean, framed by success and info.
 */
package com.nordalin.share.bean.result;

import com.nordalin.share.bean.EarningsDetailBean;

public class EarningsDetailResult extends BaseResult {
    private EarningsDetailBean data;

    public EarningsDetailBean getData() {
        return data;
    }
}

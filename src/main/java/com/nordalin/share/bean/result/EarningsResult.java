/*
 * Reply whose data is the earnings detail list, one EarningsBean per row.
 */
package com.nordalin.share.bean.result;

import com.nordalin.share.bean.EarningsBean;

import java.util.List;

public class EarningsResult extends BaseResult {
    private List<EarningsBean> data;

    public List<EarningsBean> getData() {
        return data;
    }
}

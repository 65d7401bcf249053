/*
 * A BaseResult reply whose data is one RedPackNumBean, read through getData.
 */
package com.nordalin.share.bean.result;

import com.nordalin.share.bean.RedPackNumBean;

public class RedPackNumResult extends BaseResult {
    private RedPackNumBean data;

    public RedPackNumBean getData() {
        return data;
    }
}

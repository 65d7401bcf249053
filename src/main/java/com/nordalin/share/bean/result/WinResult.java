/*
 * A BaseResult reply whose data is one AwardBean, read through getData.
 */
package com.nordalin.share.bean.result;

import com.nordalin.share.bean.AwardBean;

public class WinResult extends BaseResult {
    private AwardBean data;

    public AwardBean getData() {
        return data;
    }
}

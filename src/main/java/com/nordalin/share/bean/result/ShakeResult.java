/*
 * A BaseResult reply whose data is one ShakeBean, read through getData.
 */
package com.nordalin.share.bean.result;

import com.nordalin.share.bean.ShakeBean;

public class ShakeResult extends BaseResult {
    private ShakeBean data;

    public ShakeBean getData() {
        return data;
    }
}

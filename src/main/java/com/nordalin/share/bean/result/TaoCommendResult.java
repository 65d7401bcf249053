/*
 * A BaseResult reply whose data is one TaoCommendBean, read through getData.
 */
package com.nordalin.share.bean.result;

import com.nordalin.share.bean.TaoCommendBean;

public class TaoCommendResult extends BaseResult {
    private TaoCommendBean data;

    public TaoCommendBean getData() { return data; }
}

/*
 * A BaseResult reply whose data is one TaoTypeBean, read through getData.
 */
package com.nordalin.share.bean.result;

import com.nordalin.share.bean.TaoTypeBean;

public class TaoTypeResult extends BaseResult {
    private TaoTypeBean data;

    public TaoTypeBean getData() { return data; }
}

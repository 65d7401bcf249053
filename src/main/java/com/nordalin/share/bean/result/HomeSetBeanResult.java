/*
 * A BaseResult reply whose data field holds one HomeSetBean, read by getData.
 */
package com.nordalin.share.bean.result;

import com.nordalin.share.bean.HomeSetBean;

public class HomeSetBeanResult extends BaseResult {
    private HomeSetBean data;

    public HomeSetBean getData() {
        return data;
    }
}

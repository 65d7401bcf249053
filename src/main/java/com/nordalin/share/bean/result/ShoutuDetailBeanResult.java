/*
 * A BaseResult reply whose data is a TudiDetailBean, whatever the class name says.
 */
package com.nordalin.share.bean.result;

import com.nordalin.share.bean.TudiDetailBean;

public class ShoutuDetailBeanResult extends BaseResult {
    private TudiDetailBean data;

    public TudiDetailBean getData() {
        return data;
    }
}

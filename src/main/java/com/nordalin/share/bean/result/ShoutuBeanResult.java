/*
 * A BaseResult reply whose data is one ShoutuBean, read through getData.
 */
package com.nordalin.share.bean.result;

import com.nordalin.share.bean.ShoutuBean;

public class ShoutuBeanResult extends BaseResult {
    private ShoutuBean data;

    public ShoutuBean getData() {
        return data;
    }
}

/*
 * A BaseResult reply whose data is a single MyEBeansBean, exposed by getData.
 */
package com.nordalin.share.bean.result;

import com.nordalin.share.bean.MyEBeansBean;

public class MyEBeansResult extends BaseResult {
    private MyEBeansBean data;

    public MyEBeansBean getData() {
        return data;
    }
}

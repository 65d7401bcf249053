package com.nordalin.share.bean.result;

import com.nordalin.share.bean.RedPackBean;

/** A server reply whose data is the red packet paid. */
public class RedPackBeanResult extends BaseResult {
    private RedPackBean data;

    public RedPackBean getData() { return data; }
}

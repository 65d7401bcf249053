package com.nordalin.share.bean.result;

import com.nordalin.share.bean.RedPackBean;

public class RedPackBeanResult extends BaseResult {
    private RedPackBean data;

    public RedPackBean getData() {
        return data;
    }
}

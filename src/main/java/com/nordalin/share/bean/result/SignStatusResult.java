package com.nordalin.share.bean.result;

import com.nordalin.share.bean.SignStatusBean;

/**
 * The reply of optionSign: whether the user signed in today.
 */
public class SignStatusResult extends BaseResult {
    private SignStatusBean data;

    public SignStatusBean getData() { return data; }
}

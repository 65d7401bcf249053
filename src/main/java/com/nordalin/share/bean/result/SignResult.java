/*
 * A BaseResult reply whose data is one SignBean, read through getData.
 */
package com.nordalin.share.bean.result;

import com.nordalin.share.bean.SignBean;

public class SignResult extends BaseResult {
    private SignBean data;

    public SignBean getData() {
        return data;
    }
}

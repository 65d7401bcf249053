/*
 * A BaseResult reply whose data is one SignAwardBean, read through getData.
 */
package com.nordalin.share.bean.result;

import com.nordalin.share.bean.SignAwardBean;

public class SignAwardResult extends BaseResult {
    private SignAwardBean data;

    public SignAwardBean getData() {
        return data;
    }
}

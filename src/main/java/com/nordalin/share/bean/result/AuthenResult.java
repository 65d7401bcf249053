package com.nordalin.share.bean.result;

import com.nordalin.share.bean.AuthenBean;

/**
 * The reply of checkAuthe: the user's real-name record.
 */
public class AuthenResult extends BaseResult {
    private AuthenBean data;

    public AuthenBean getData() { return data; }
    public void setData(AuthenBean data) { this.data = data; }
}

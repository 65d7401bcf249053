package com.nordalin.share.bean.result;

import com.nordalin.share.bean.AuthenBean;

/** A server reply whose data is the user's real-name verification. */
public class AuthenResult extends BaseResult {
    private AuthenBean data;

    public AuthenBean getData() { return data; }
}

package com.nordalin.share.bean.result;

import com.nordalin.share.bean.UserInfoBean;

/** A server reply whose data is the user's profile. */
public class UserInfoBeanResult extends BaseResult {
    private UserInfoBean data;

    public UserInfoBean getData() { return data; }
}

package com.nordalin.share.bean.result;

import com.nordalin.share.bean.UserBean;

/**
 * The reply of a sign-in (mobileCheck, wechatLogin): the signed-in user.
 */
public class UserBeanResult extends BaseResult {
    private UserBean data;

    public UserBean getData() { return data; }
}

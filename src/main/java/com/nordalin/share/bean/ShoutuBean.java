/*
 * Combines a UserAccountBean and a ShareInfoBean into one object. Each is stored and returned by
 * reference through its getter and setter and is null until set.
 */
package com.nordalin.share.bean;

/**
 * 收徒页面的bean
 */
public class ShoutuBean extends BaseEntity {


    private UserAccountBean userAccount;
    private ShareInfoBean shareInfo;

    public UserAccountBean getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(UserAccountBean userAccount) {
        this.userAccount = userAccount;
    }

    public ShareInfoBean getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfoBean shareInfo) {
        this.shareInfo = shareInfo;
    }
}

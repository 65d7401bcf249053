/*
 * Holds a user_id, an accept_qrcode_url, a prentice_count and a money value, all as strings with
 * plain getters and setters.
 */
package com.nordalin.share.bean;

public class UserAccountBean extends BaseEntity {

    private String accept_qrcode_url;
    /**
     * prentice_count is a String here but an int in TudiDetailBean, so the two cannot be compared
     * without parsing.
     */
    private String prentice_count;
    private String money;
    private String user_id;//用户id

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getAccept_qrcode_url() {
        return accept_qrcode_url;
    }

    public void setAccept_qrcode_url(String accept_qrcode_url) {
        this.accept_qrcode_url = accept_qrcode_url;
    }

    public String getPrentice_count() {
        return prentice_count;
    }

    public void setPrentice_count(String prentice_count) {
        this.prentice_count = prentice_count;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}

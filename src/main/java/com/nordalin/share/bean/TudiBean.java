/*
 * One row of a people list: user_name, total_earnings and head_avatar address, all strings with
 * getters only.
 */
package com.nordalin.share.bean;

public class TudiBean extends BaseEntity {
    private String user_name;
    private String total_earnings;
    private String head_avatar;

    public String getUser_name() {
        return user_name;
    }

    public String getTotal_earnings() {
        return total_earnings;
    }

    public String getHead_avatar() {
        return head_avatar;
    }
}

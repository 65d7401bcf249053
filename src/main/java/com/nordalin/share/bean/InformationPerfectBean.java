/*
 * Pairs a manage text with its manage_id, both plain strings that are stored and returned
 * unchanged and are null until set.
 */
package com.nordalin.share.bean;

public class InformationPerfectBean extends BaseEntity {

    private String manage;

    private String manage_id;

    public String getManage_id() {
        return manage_id;
    }

    public void setManage_id(String manage_id) {
        this.manage_id = manage_id;
    }

    public String getManage() {
        return manage;
    }

    public void setManage(String manage) {
        this.manage = manage;
    }
}

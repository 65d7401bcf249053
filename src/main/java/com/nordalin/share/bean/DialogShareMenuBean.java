package com.nordalin.share.bean;

import java.io.Serializable;

/**
 * One share target of ShareDialog: its title and icon.
 */
public class DialogShareMenuBean implements Serializable {
    private String title;
    private int resid;

    public DialogShareMenuBean(String title, int resid) {
        this.title = title;
        this.resid = resid;
    }

    public String getTitle() {
        return title;
    }

    public int getResid() {
        return resid;
    }
}

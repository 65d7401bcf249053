/*
 * Holds a single flag_red string, which callers must compare as text and which is null until set.
 */
package com.nordalin.share.bean;

/**
 * 红包悬浮窗
 */
public class SuspendedRedBean extends BaseEntity {
    private String flag_red;

    public String getFlag_red() {
        return flag_red;
    }

    public void setFlag_red(String flag_red) {
        this.flag_red = flag_red;
    }
}

package com.nordalin.share.bean;

/** One e-bean record: what it was for, when, and how many beans. */
public class EBeansBean extends BaseEntity {
    private String intro;
    private String create_time;
    private String edou;

    public String getIntro() {
        return intro;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getEdou() {
        return edou;
    }
}

package com.nordalin.share.bean;

/** The share text ("commend") for one coupon item. */
public class TaoCommendBean extends BaseEntity {
    private String model;

    public String getModel() { return model; }
}

package com.nordalin.share.bean;

/**
 * One line of the home page's marquee: what happened (key "0" new message, "1" sign-in, "2" draw,
 * "3" withdrawal, "4" new advert) and who or what it was about.
 */
public class EBean extends BaseEntity {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }
}

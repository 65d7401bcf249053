package com.nordalin.share.bean;

/**
 * The address of a page the Person tab opens (placing adverts, becoming an agent).
 */
public class AdvertisingBean extends BaseEntity {
    private String href;

    public String getHref() { return href; }
}

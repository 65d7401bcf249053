package com.nordalin.share.bean;

/**
 * 广告分享: what the server hands out for one share of an advert; share_id names it when the share
 * is reported done.
 */
public class AdvShareBean extends BaseEntity {
    private String share_id;
    private String share_url;
    private String share_pic;
    private String title;
    private String describe;

    public String getShare_id() {
        return share_id;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getShare_pic() {
        return share_pic;
    }

    public String getTitle() {
        return title;
    }

    public String getDescribe() {
        return describe;
    }
}

/*
 * The data for a share: describe text, share_url, title and share_pic, all strings. The fields are
 * the same as AdvShareBean's apart from share_id.
 */
package com.nordalin.share.bean;

public class ShareInfoBean extends BaseEntity {
    private String describe;
    private String share_url;
    private String title;
    private String share_pic;

    public String getDescribe() {
        return describe;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getTitle() {
        return title;
    }

    public String getShare_pic() {
        return share_pic;
    }
}

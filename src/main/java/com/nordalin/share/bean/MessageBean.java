package com.nordalin.share.bean;

/** One message of the user's message centre; mtype 1-4 is its kind (advert, sign-in, draw, other). */
public class MessageBean extends BaseEntity {
    private String content;
    private String create_time;
    private String mtype;

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getMtype() {
        return mtype;
    }
}

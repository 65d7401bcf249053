/*
 * One reply to an advert comment: the replier's nickname and text, both read-only with no setters.
 */
package com.nordalin.share.bean;

/**
 * 二级评论
 */
public class AdvDetailChildListBean extends BaseEntity {

    private String nick_name;                               // 回复人昵称
    private String comment_text;                            // 回复内容

    public String getNick_name() {
        return nick_name;
    }

    public String getComment_text() {
        return comment_text;
    }
}

/*
 * Holds one top-level comment with its author's name and avatar, praise count, text and time, plus
 * a nested AdvDetailChildBean of replies and a separate child_total_num. Identity rests on com_id
 * alone. Lists and sets of comments therefore treat two instances with the same com_id as one
 * comment, even if their text or counts differ.
 */
package com.nordalin.share.bean;

/**
 * 广告详情评论
 */
public class AdvDetailCommentBean extends BaseEntity {

    /**
     * The reply count inside child and child_total_num are separate fields, and nothing here keeps
     * them in step.
     */
    private AdvDetailChildBean child;                       // 二级评论
    private String com_id;                                  // 评论id
    private String com_praise_count;                        // 一级评论点赞数量
    private String comment_text;                            // 一级评论内容
    private String createtime;                              // 时间
    private String head_avatar;                             // 评论人头像
    private String nick_name;                               // 评论人昵称
    private String child_total_num;                         // 二级评论总数

    public AdvDetailChildBean getChild() {
        return child;
    }

    public void setChild(AdvDetailChildBean child) {
        this.child = child;
    }

    public String getChild_total_num() {
        return child_total_num;
    }

    public void setChild_total_num(String child_total_num) {
        this.child_total_num = child_total_num;
    }

    public String getCom_id() {
        return com_id;
    }

    public void setCom_id(String com_id) {
        this.com_id = com_id;
    }

    public String getCom_praise_count() {
        return com_praise_count;
    }

    public void setCom_praise_count(String com_praise_count) {
        this.com_praise_count = com_praise_count;
    }

    public String getComment_text() {
        return comment_text;
    }

    public void setComment_text(String comment_text) {
        this.comment_text = comment_text;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getHead_avatar() {
        return head_avatar;
    }

    public void setHead_avatar(String head_avatar) {
        this.head_avatar = head_avatar;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    @Override
    public boolean equals(Object o) {
        // After the class check, comparison goes straight to com_id. For example, two comments
        // with com_id "7" are equal even when their texts differ, and a subclass instance never
        // matches.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AdvDetailCommentBean commentBean = (AdvDetailCommentBean) o;
        return getCom_id().equals(commentBean.getCom_id());
    }

    /**
     * Uses com_id only, in line with equals.
     */
    @Override
    public int hashCode() {
        return getCom_id() != null ? getCom_id().hashCode() : 0;
    }
}

/*
 * Wraps one article's detail response: the AdvDetailBean read from key advert and its top-level
 * comments read from key comment, each left null when its key is missing.
 */
package com.nordalin.share.bean;

import java.util.List;

/**
 * 广告详情数据
 */
public class AdvDetailDataBean extends BaseEntity {
    private AdvDetailBean advert;                  // 广告详情
    private List<AdvDetailCommentBean> comment;    // 广告评论

    public AdvDetailBean getAdvert() {
        return advert;
    }

    public void setAdvert(AdvDetailBean advert) {
        this.advert = advert;
    }

    public List<AdvDetailCommentBean> getComment() {
        return comment;
    }

    public void setComment(List<AdvDetailCommentBean> comment) {
        this.comment = comment;
    }
}

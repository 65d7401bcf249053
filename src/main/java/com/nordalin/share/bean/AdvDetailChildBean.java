/*
 * Groups the second-level replies under one comment: a count object and the list of reply entries,
 * each left null by Gson when its JSON key is absent.
 */
package com.nordalin.share.bean;

import java.util.List;

/**
 * 二级评论
 */
public class AdvDetailChildBean extends BaseEntity {

    private AdvDetailChildCountBean count;                  // 二级评论总数
    private List<AdvDetailChildListBean> list;              // 二级评论集合

    public AdvDetailChildCountBean getCount() {
        return count;
    }

    public void setCount(AdvDetailChildCountBean count) {
        this.count = count;
    }

    public List<AdvDetailChildListBean> getList() {
        return list;
    }

    public void setList(List<AdvDetailChildListBean> list) {
        this.list = list;
    }
}

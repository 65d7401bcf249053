/*
 * Reply whose data is a list of AdvDetailCommentBean comments, plus BaseResult's success flag and
 * info.
 */
package com.nordalin.share.bean.result;

import com.nordalin.share.bean.AdvDetailCommentBean;

import java.util.List;

public class AdvDetailCommentBeanResult extends BaseResult {
    private List<AdvDetailCommentBean> data;

    public List<AdvDetailCommentBean> getData() {
        return data;
    }
}

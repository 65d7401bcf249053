/*
 * A BaseResult reply whose data is a list of QuestionBean, returned unchanged by getData.
 */
package com.nordalin.share.bean.result;

import com.nordalin.share.bean.QuestionBean;

import java.util.List;

public class QuestionResult extends BaseResult {
    private List<QuestionBean> data;

    public List<QuestionBean> getData() {
        return data;
    }
}

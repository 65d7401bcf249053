/*
 * Reply whose data is the checked quiz result: the all-right flag and the money.
 */
package com.nordalin.share.bean.result;

import com.nordalin.share.bean.ConditionAnswerBean;

public class ConditionAnswerResult extends BaseResult {
    private ConditionAnswerBean data;

    public ConditionAnswerBean getData() {
        return data;
    }
}

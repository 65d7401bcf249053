package com.nordalin.share.bean.result;

import com.nordalin.share.bean.ProceedsBean;

/**
 * The reply of newIncome: the user's balance and earnings.
 */
public class ProceedsResult extends BaseResult {
    private ProceedsBean data;

    public ProceedsBean getData() { return data; }
}

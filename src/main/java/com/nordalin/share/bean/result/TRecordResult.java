/*
 * A BaseResult reply whose data is a list of TRecordBean entries, returned by getData.
 */
package com.nordalin.share.bean.result;

import com.nordalin.share.bean.TRecordBean;

import java.util.List;

public class TRecordResult extends BaseResult {
    private List<TRecordBean> data;

    public List<TRecordBean> getData() {
        return data;
    }
}

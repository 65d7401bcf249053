/*
 * A BaseResult reply whose data is a list of MessageBean entries, returned by getData.
 */
package com.nordalin.share.bean.result;

import com.nordalin.share.bean.MessageBean;

import java.util.List;

public class MessageResult extends BaseResult {
    private List<MessageBean> data;

    public List<MessageBean> getData() {
        return data;
    }
}

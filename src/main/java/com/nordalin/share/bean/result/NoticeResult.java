package com.nordalin.share.bean.result;

/**
 * The reply of numRed: the share of users passed, in percent, or "-1".
 */
public class NoticeResult extends BaseResult {
    private String data;

    public String getData() { return data; }
}

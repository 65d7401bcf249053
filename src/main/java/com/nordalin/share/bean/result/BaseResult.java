package com.nordalin.share.bean.result;

import com.nordalin.share.bean.BaseEntity;

/**
 * The frame of every server reply: success is 1 when the request was carried out, info the
 * server's message.
 */
public class BaseResult extends BaseEntity {
    private int success;
    private String info;

    public int getSuccess() { return success; }
    public String getInfo() { return info; }
}

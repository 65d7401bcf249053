package com.nordalin.share.bean.result;

import com.nordalin.share.bean.HobbyBean;

import java.util.List;

/** A server reply whose data is the hobbies to choose from. */
public class HobbyBeanResult extends BaseResult {
    private List<HobbyBean> data;

    public List<HobbyBean> getData() { return data; }
}

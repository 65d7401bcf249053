package com.nordalin.share.bean.result;

import com.nordalin.share.bean.InformationPerfect_Two_ListBean;

/** A server reply whose data is the options of the profile's second step. */
public class InformationPerfectList_Two_Result extends BaseResult {
    private InformationPerfect_Two_ListBean data;

    public InformationPerfect_Two_ListBean getData() { return data; }
}

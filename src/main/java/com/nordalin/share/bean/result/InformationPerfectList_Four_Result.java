package com.nordalin.share.bean.result;

import com.nordalin.share.bean.InformationPerfect_Four_ListBean;

/** A server reply whose data is the options of the profile's fourth step. */
public class InformationPerfectList_Four_Result extends BaseResult {
    private InformationPerfect_Four_ListBean data;

    public InformationPerfect_Four_ListBean getData() { return data; }
}

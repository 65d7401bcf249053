package com.nordalin.share.bean.result;

import com.nordalin.share.bean.InformationPerfect_One_ListBean;

/** A server reply whose data is the options of the profile's first step. */
public class InformationPerfectList_One_Result extends BaseResult {
    private InformationPerfect_One_ListBean data;

    public InformationPerfect_One_ListBean getData() { return data; }
}

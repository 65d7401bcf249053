package com.nordalin.share.bean.result;

import com.nordalin.share.bean.AdvBean;
import com.nordalin.share.bean.BaseEntity;

import java.util.List;

/**
 * One page of adverts; index_num is where the next page starts.
 */
public class AdvBeanListResult extends BaseEntity {
    private List<AdvBean> list;
    private int index_num;

    public List<AdvBean> getList() {
        return list;
    }

    public int getIndex_num() {
        return index_num;
    }
}

/*
 * Reply whose data is a list of AdvDetailChildListBean replies, alongside BaseResult's success and
 * info.
 */
package com.nordalin.share.bean.result;

import com.nordalin.share.bean.AdvDetailChildListBean;

import java.util.List;

public class AdvDetailChildListBeanResult extends BaseResult {
    private List<AdvDetailChildListBean> data;

    public List<AdvDetailChildListBean> getData() {
        return data;
    }
}

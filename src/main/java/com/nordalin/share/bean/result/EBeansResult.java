/*
 * Reply whose data is the list of e-bean records, one EBeansBean each.
 */
package com.nordalin.share.bean.result;

import com.nordalin.share.bean.EBeansBean;

import java.util.List;

public class EBeansResult extends BaseResult {
    private List<EBeansBean> data;

    public List<EBeansBean> getData() {
        return data;
    }
}

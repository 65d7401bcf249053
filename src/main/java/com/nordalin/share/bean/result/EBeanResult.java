/*
 * Reply whose data is the home page marquee, one EBean per line.
 */
package com.nordalin.share.bean.result;

import com.nordalin.share.bean.EBean;

import java.util.List;

public class EBeanResult extends BaseResult {
    private List<EBean> data;

    public List<EBean> getData() {
        return data;
    }
}

/*
 * Reply whose data is a single AdvDetailDataBean, framed by BaseResult's success and info.
 */
package com.nordalin.share.bean.result;

import com.nordalin.share.bean.AdvDetailDataBean;

public class AdvDetailDataBeanResult extends BaseResult {
    private AdvDetailDataBean data;

    public AdvDetailDataBean getData() {
        return data;
    }
}

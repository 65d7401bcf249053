/*
 * Reply wrapping one page of adverts in data, next to BaseResult's success and info.
 */
package com.nordalin.share.bean.result;

public class AdvBeanResult extends BaseResult {
    private AdvBeanListResult data;

    public AdvBeanListResult getData() {
        return data;
    }
}

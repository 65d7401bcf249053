/*
 * Holds an edou value as text together with a list of EBeansBean records. Both are stored and
 * returned unchanged and are null until set.
 */
package com.nordalin.share.bean;

import java.util.List;

public class MyEBeansBean extends BaseEntity {


    private String edou;
    private List<EBeansBean> record;

    public String getEdou() {
        return edou;
    }

    public void setEdou(String edou) {
        this.edou = edou;
    }

    public List<EBeansBean> getRecord() {
        return record;
    }

    public void setRecord(List<EBeansBean> record) {
        this.record = record;
    }
}

/*
 * Holds two lists of InformationPerfectBean entries, man and shop. Each list is stored and
 * returned by reference through its getter and setter, and is null until set.
 */
package com.nordalin.share.bean;

import java.util.List;

public class InformationPerfect_Four_ListBean extends BaseEntity {

    private List<InformationPerfectBean> man;
    private List<InformationPerfectBean> shop;

    public List<InformationPerfectBean> getMan() {
        return man;
    }

    public void setMan(List<InformationPerfectBean> man) {
        this.man = man;
    }

    public List<InformationPerfectBean> getShop() {
        return shop;
    }

    public void setShop(List<InformationPerfectBean> shop) {
        this.shop = shop;
    }
}

/*
 * Groups four lists of BannerBean, data1 to data4, each with its own getter and setter. The
 * getters hand back the stored list itself, so changes made to a returned list show in this bean.
 */
package com.nordalin.share.bean;

import java.util.List;

public class HomeSetBean extends BaseEntity {

    //广告位1 头部轮播广告位

    private List<BannerBean> data1;


    public List<BannerBean> getData4() {
        return data4;
    }

    public void setData4(List<BannerBean> data4) {
        this.data4 = data4;
    }

    public List<BannerBean> getData3() {
        return data3;
    }

    public void setData3(List<BannerBean> data3) {
        this.data3 = data3;
    }

    public List<BannerBean> getData2() {
        return data2;
    }

    public void setData2(List<BannerBean> data2) {
        this.data2 = data2;
    }

    /**
     * Any of these lists that is never set stays null rather than empty.
     */
    private List<BannerBean> data2;
    private List<BannerBean> data3;
    private List<BannerBean> data4;


    public List<BannerBean> getData1() {
        return data1;
    }

    public void setData1(List<BannerBean> data1) {
        this.data1 = data1;
    }
}

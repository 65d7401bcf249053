/*
 * Holds two sets of counts, totals and TudiBean lists, one for prentice and one for disciple, each
 * with a getter and a setter.
 */
package com.nordalin.share.bean;

import java.util.List;

public class TudiDetailBean extends BaseEntity {

    /**
     * The counts are int while the totals are String, so an unset count reads 0 but an unset total
     * reads null. Nothing ties a count to the size of its list.
     */
    private int prentice_count;//师傅总数
    private int disciple_count;//徒弟总数
    private String prentice_total;//师傅总收益
    private String disciple_total;//徒弟总收益
    private List<TudiBean> prentice_list;//师傅详情
    private List<TudiBean> disciple_list;//徒弟详情

    public int getPrentice_count() {
        return prentice_count;
    }

    public void setPrentice_count(int prentice_count) {
        this.prentice_count = prentice_count;
    }

    public int getDisciple_count() {
        return disciple_count;
    }

    public void setDisciple_count(int disciple_count) {
        this.disciple_count = disciple_count;
    }

    public String getPrentice_total() {
        return prentice_total;
    }

    public void setPrentice_total(String prentice_total) {
        this.prentice_total = prentice_total;
    }

    public String getDisciple_total() {
        return disciple_total;
    }

    public void setDisciple_total(String disciple_total) {
        this.disciple_total = disciple_total;
    }

    /**
     * The list getters return the stored list itself, so changes made through them show in this
     * bean.
     */
    public List<TudiBean> getPrentice_list() {
        return prentice_list;
    }

    public void setPrentice_list(List<TudiBean> prentice_list) {
        this.prentice_list = prentice_list;
    }

    public List<TudiBean> getDisciple_list() {
        return disciple_list;
    }

    public void setDisciple_list(List<TudiBean> disciple_list) {
        this.disciple_list = disciple_list;
    }
}

/*
 * Holds a single award_price string, which is returned unchanged and is null until set; no numeric
 * parsing happens here.
 */
package com.nordalin.share.bean;

public class RedPackBean extends BaseEntity {

    private String award_price;

    public String getAward_price() {
        return award_price;
    }

    public void setAward_price(String award_price) {
        this.award_price = award_price;
    }
}

/*
 * Holds an is_bingo flag and a price, both as strings, so checking the flag needs string equality
 * rather than a boolean test.
 */
package com.nordalin.share.bean;

public class ShakeBean extends BaseEntity {

    private String is_bingo;
    private String price;

    public String getIs_bingo() {
        return is_bingo;
    }

    public void setIs_bingo(String is_bingo) {
        this.is_bingo = is_bingo;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}

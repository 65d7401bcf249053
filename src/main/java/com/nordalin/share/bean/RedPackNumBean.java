package com.nordalin.share.bean;

/**
 * Red-packet totals on the home page: sum already handed out, num still to be handed out (yuan).
 */
public class RedPackNumBean extends BaseEntity {

    private String sum;
    private String num;

    public String getSum() {
        return sum;
    }

    public String getNum() {
        return num;
    }
}

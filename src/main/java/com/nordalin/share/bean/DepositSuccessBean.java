package com.nordalin.share.bean;

/** The answer to a withdrawal: the amount sent. */
public class DepositSuccessBean extends BaseEntity {
    private String money;

    public String getMoney() {
        return money;
    }
}

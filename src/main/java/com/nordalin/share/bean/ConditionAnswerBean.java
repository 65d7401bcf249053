package com.nordalin.share.bean;

/**
 * The checked answers of a condition quiz: flag "1" when all were right, and the money paid.
 */
public class ConditionAnswerBean extends BaseEntity {
    private String flag;
    private String money;

    public String getFlag() {
        return flag;
    }

    public String getMoney() {
        return money;
    }
}

/*
 * Holds withdrawal-related user data as Strings: new-user and WeChat subscription flags, the user
 * id, a balance and two rule texts, each left null when its JSON key is absent.
 */
package com.nordalin.share.bean;

public class DepositBean extends BaseEntity {
    private String is_new;          // 是否为新用户
    private String user_id;         // 用户id
    /**
     * The balance is text, so any arithmetic or comparison with an amount needs parsing first.
     */
    private String profit_balance;  // 盐粒余额
    private String wechat_subscribe;// 是否绑定微信公众号
    /**
     * rule_money and rule_info are bound to separate JSON keys; neither is derived from the other
     * or from profit_balance.
     */
    private String rule_money;                //提现规则说明
    private String rule_info;                 //提现规则说明

    public String getIs_new() {
        return is_new;
    }

    public void setIs_new(String is_new) {
        this.is_new = is_new;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getProfit_balance() {
        return profit_balance;
    }

    public void setProfit_balance(String profit_balance) {
        this.profit_balance = profit_balance;
    }

    public String getWechat_subscribe() {
        return wechat_subscribe;
    }

    public void setWechat_subscribe(String wechat_subscribe) {
        this.wechat_subscribe = wechat_subscribe;
    }

    public String getRule_money() {
        return rule_money;
    }

    public void setRule_money(String rule_money) {
        this.rule_money = rule_money;
    }

    public String getRule_info() {
        return rule_info;
    }

    public void setRule_info(String rule_info) {
        this.rule_info = rule_info;
    }
}

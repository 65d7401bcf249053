/*
 * Collects a user's identity and a wallet summary as text: a balance, several kinds of earnings
 * each with a total and a today figure, overall totals, and a share for each kind. Every field has
 * one getter and one setter that store and return the value as given on top of BaseEntity, so no
 * amount is added up, rounded or checked here. Because each amount is a String, display code can
 * show it directly, but any arithmetic needs parsing, and a field that was never set is null.
 */
package com.nordalin.share.bean;

public class ProceedsBean extends BaseEntity {

    private String user_id;
    private String user_name;
    private String head_avatar;
    /**
     * The balance is a separate field and is not derived from the earnings fields below, so it can
     * differ from any sum of them.
     */
    private String profit_balance;//钱包余额
    private String earnings_read;//：阅读收益
    private String earnings_read_today;//：今日阅读收益
    private String share_earnings;//：分享收益
    private String share_earnings_today;//：今日分享收益
    private String earnings_other;//：其他收益
    private String earnings_other_today;//：今日其他收益
    /**
     * The totals are stored as given and are not summed from the read, share, other and accept
     * figures, so updating one of those does not change earings_total or earings_total_today.
     */
    private String earings_total;//：总收益
    private String earings_total_today;//：今日总收益
    private String accept_earnings;//：接受分享金额
    private String accept_earnings_today;//：今日接受分享金额
    /**
     * The four _prop fields are also plain strings with no range or sum enforced here, and nothing
     * checks that they add up to a whole.
     */
    private String earnings_read_prop;//：阅读收益占比
    private String share_earnings_prop;//：分享收益占比
    private String earnings_other_prop;//：其他收益占比
    private String accept_earnings_prop;//：接受分享金额占比


    /**
     * User fields and amount fields are independent, so setting user_id does not fill in any other
     * field.
     */
    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getHead_avatar() {
        return head_avatar;
    }

    public void setHead_avatar(String head_avatar) {
        this.head_avatar = head_avatar;
    }

    public String getProfit_balance() {
        return profit_balance;
    }

    public void setProfit_balance(String profit_balance) {
        this.profit_balance = profit_balance;
    }

    public String getEarnings_read() {
        return earnings_read;
    }

    public void setEarnings_read(String earnings_read) {
        this.earnings_read = earnings_read;
    }

    public String getEarnings_read_today() {
        return earnings_read_today;
    }

    public void setEarnings_read_today(String earnings_read_today) {
        this.earnings_read_today = earnings_read_today;
    }

    public String getShare_earnings() {
        return share_earnings;
    }

    public void setShare_earnings(String share_earnings) {
        this.share_earnings = share_earnings;
    }

    public String getShare_earnings_today() {
        return share_earnings_today;
    }

    public void setShare_earnings_today(String share_earnings_today) {
        this.share_earnings_today = share_earnings_today;
    }

    public String getEarnings_other() {
        return earnings_other;
    }

    public void setEarnings_other(String earnings_other) {
        this.earnings_other = earnings_other;
    }

    public String getEarnings_other_today() {
        return earnings_other_today;
    }

    public void setEarnings_other_today(String earnings_other_today) {
        this.earnings_other_today = earnings_other_today;
    }

    /**
     * Accessor names mirror their fields exactly, so callers must use getEarings_total and
     * getEarings_total_today as written.
     */
    public String getEarings_total() {
        return earings_total;
    }

    public void setEarings_total(String earings_total) {
        this.earings_total = earings_total;
    }

    public String getEarings_total_today() {
        return earings_total_today;
    }

    public void setEarings_total_today(String earings_total_today) {
        this.earings_total_today = earings_total_today;
    }

    public String getAccept_earnings() {
        return accept_earnings;
    }

    public void setAccept_earnings(String accept_earnings) {
        this.accept_earnings = accept_earnings;
    }

    public String getAccept_earnings_today() {
        return accept_earnings_today;
    }

    public void setAccept_earnings_today(String accept_earnings_today) {
        this.accept_earnings_today = accept_earnings_today;
    }

    /**
     * Each _prop getter returns exactly the text its setter last received, with no formatting or
     * conversion applied.
     */
    public String getEarnings_read_prop() {
        return earnings_read_prop;
    }

    public void setEarnings_read_prop(String earnings_read_prop) {
        this.earnings_read_prop = earnings_read_prop;
    }

    public String getShare_earnings_prop() {
        return share_earnings_prop;
    }

    public void setShare_earnings_prop(String share_earnings_prop) {
        this.share_earnings_prop = share_earnings_prop;
    }

    public String getEarnings_other_prop() {
        return earnings_other_prop;
    }

    public void setEarnings_other_prop(String earnings_other_prop) {
        this.earnings_other_prop = earnings_other_prop;
    }

    public String getAccept_earnings_prop() {
        return accept_earnings_prop;
    }

    public void setAccept_earnings_prop(String accept_earnings_prop) {
        this.accept_earnings_prop = accept_earnings_prop;
    }
}

/*
 * Holds one earnings detail entry as plain text fields: several named earnings amounts, a total, a
 * title and a creation time, each read and written through its own getter and setter. It extends
 * BaseEntity and adds no logic, so nothing is parsed, checked or derived here.
 */
package com.nordalin.share.bean;

public class EarningsDetailBean extends BaseEntity {

    /**
     * Every amount is kept as a String, so callers must parse it before doing arithmetic, and a
     * field that was never set stays null.
     */
    private String earnings_first;// 一级收益
    private String earnings_second; // 二级收益
    private String earnings_prentice;// 徒弟收益
    private String earnings_disciple;// 师傅收益
    private String earnings_read;// 阅读收益
    private String create_time;
    private String title;// 父类型 和子类型  徒弟佣金：徒弟阅读所得   阅读收益：奖励   阅读收益：广告
    private String total_earnins;// 总收益

    public String getEarnings_first() {
        return earnings_first;
    }

    public void setEarnings_first(String earnings_first) {
        this.earnings_first = earnings_first;
    }

    public String getEarnings_second() {
        return earnings_second;
    }

    public void setEarnings_second(String earnings_second) {
        this.earnings_second = earnings_second;
    }

    public String getEarnings_prentice() {
        return earnings_prentice;
    }

    public void setEarnings_prentice(String earnings_prentice) {
        this.earnings_prentice = earnings_prentice;
    }

    public String getEarnings_disciple() {
        return earnings_disciple;
    }

    public void setEarnings_disciple(String earnings_disciple) {
        this.earnings_disciple = earnings_disciple;
    }

    public String getEarnings_read() {
        return earnings_read;
    }

    public void setEarnings_read(String earnings_read) {
        this.earnings_read = earnings_read;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The total is stored as given and is not computed from the other amounts, so the two can
     * disagree if they are set separately.
     */
    public String getTotal_earnins() {
        return total_earnins;
    }

    public void setTotal_earnins(String total_earnins) {
        this.total_earnins = total_earnins;
    }
}

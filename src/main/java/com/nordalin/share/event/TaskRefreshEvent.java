package com.nordalin.share.event;

/**
 * 红包领取后刷新任务列表中的这一条
 */
public class TaskRefreshEvent {
    public String article_id;
    public String award_price;
    public String red_error;

    public TaskRefreshEvent(String article_id, String award_price, String red_error) {
        this.article_id = article_id;
        this.award_price = award_price;
        this.red_error = red_error;
    }
}

package com.nordalin.share.event;

/**
 * An advert's red packet was taken: its id, the award and its red_error flag, for the lists to
 * update that row.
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

/*
 * One earnings entry: the title, create_time, total_earnins amount and an article_id, all strings
 * read through getters.
 */
package com.nordalin.share.bean;

/** One row of the earnings detail list. */
public class EarningsBean extends BaseEntity {
    private String title;
    private String create_time;
    private String total_earnins;
    private String article_id;

    public String getTitle() {
        return title;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getTotal_earnins() {
        return total_earnins;
    }

    public String getArticle_id() {
        return article_id;
    }
}

/*
 * One favourite article: id, title, content type and two flags, all kept as strings, with getters
 * only. Every value comes from whatever fills the object.
 */
package com.nordalin.share.bean;

/** A favourite article as the favourites list returns it. */
public class ArticleBean extends BaseEntity {
    private String article_id;
    private String title;
    private String content_type;
    /**
     * An array, so an article may carry several cover images. It stays null if never set.
     */
    private String[] cover_picture;
    private String top;
    private String is_special_recommend;

    public String getArticle_id() {
        return article_id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent_type() {
        return content_type;
    }

    public String[] getCover_picture() {
        return cover_picture;
    }

    public String getTop() {
        return top;
    }

    public String getIs_special_recommend() {
        return is_special_recommend;
    }
}

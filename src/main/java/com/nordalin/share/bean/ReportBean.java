/*
 * Holds one vote for an article: an id, the article id, the question text, six options a to f and
 * an option type, all strings with matching getters and setters. It adds nothing to BaseEntity
 * beyond storing and returning these values.
 */
package com.nordalin.share.bean;

public class ReportBean extends BaseEntity {


    private String id;
    private String article_id;
    private String vote_question;
    /**
     * The options are six fixed fields rather than a list, so a vote with fewer choices leaves the
     * unused ones null, and callers that show them must skip the nulls.
     */
    private String vote_option_a;
    private String vote_option_b;
    private String vote_option_c;
    private String vote_option_d;
    private String vote_option_e;
    private String vote_option_f;
    /**
     * vote_option_type is free text; this class defines no allowed values and does not check it
     * against the options.
     */
    private String vote_option_type;

    /**
     * id and article_id are separate fields, so getId returns this vote's own id, not the
     * article's.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getArticle_id() {
        return article_id;
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }

    public String getVote_question() {
        return vote_question;
    }

    public void setVote_question(String vote_question) {
        this.vote_question = vote_question;
    }

    public String getVote_option_a() {
        return vote_option_a;
    }

    public void setVote_option_a(String vote_option_a) {
        this.vote_option_a = vote_option_a;
    }

    public String getVote_option_b() {
        return vote_option_b;
    }

    public void setVote_option_b(String vote_option_b) {
        this.vote_option_b = vote_option_b;
    }

    public String getVote_option_c() {
        return vote_option_c;
    }

    public void setVote_option_c(String vote_option_c) {
        this.vote_option_c = vote_option_c;
    }

    public String getVote_option_d() {
        return vote_option_d;
    }

    public void setVote_option_d(String vote_option_d) {
        this.vote_option_d = vote_option_d;
    }

    public String getVote_option_e() {
        return vote_option_e;
    }

    public void setVote_option_e(String vote_option_e) {
        this.vote_option_e = vote_option_e;
    }

    public String getVote_option_f() {
        return vote_option_f;
    }

    public void setVote_option_f(String vote_option_f) {
        this.vote_option_f = vote_option_f;
    }

    public String getVote_option_type() {
        return vote_option_type;
    }

    public void setVote_option_type(String vote_option_type) {
        this.vote_option_type = vote_option_type;
    }
}

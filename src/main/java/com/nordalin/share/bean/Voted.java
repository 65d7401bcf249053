/*
 * Holds one vote record as plain strings: a question, four option texts, a count per option and a
 * point value per option, on top of what BaseEntity provides. Each value is read and written only
 * through its own getter and setter. Nothing here checks or converts the values, so callers must
 * parse counts and points before doing arithmetic with them.
 */
package com.nordalin.share.bean;

public class Voted extends BaseEntity {

    private String id;
    private String vote_question;
    private String vote_option_a;
    private String vote_option_b;
    /**
     * Kept apart from vote_option_c: each of the two fields has its own accessor pair, and setting
     * one leaves the other unchanged.
     */
    private String ivote_option_cd;
    private String vote_option_d;
    /**
     * Counts are stored as text, so a value such as "12" must be parsed before it is summed or
     * compared; comparing them as strings would sort "9" after "12".
     */
    private String vote_option_a_num;
    private String vote_option_b_num;
    private String vote_option_c_num;
    private String vote_option_d_num;
    /**
     * Stored as text like the counts; no method here relates a point value to any count.
     */
    private String point_a;
    private String point_b;
    private String point_c;
    private String point_d;

    public String getVote_option_c() {
        return vote_option_c;
    }

    public void setVote_option_c(String vote_option_c) {
        this.vote_option_c = vote_option_c;
    }

    /**
     * Declared after its accessors, which Java allows inside methods, so the placement has no
     * effect on behavior.
     */
    private String vote_option_c;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getIvote_option_cd() {
        return ivote_option_cd;
    }

    public void setIvote_option_cd(String ivote_option_cd) {
        this.ivote_option_cd = ivote_option_cd;
    }

    public String getVote_option_d() {
        return vote_option_d;
    }

    public void setVote_option_d(String vote_option_d) {
        this.vote_option_d = vote_option_d;
    }

    public String getVote_option_a_num() {
        return vote_option_a_num;
    }

    public void setVote_option_a_num(String vote_option_a_num) {
        this.vote_option_a_num = vote_option_a_num;
    }

    public String getVote_option_b_num() {
        return vote_option_b_num;
    }

    public void setVote_option_b_num(String vote_option_b_num) {
        this.vote_option_b_num = vote_option_b_num;
    }

    public String getVote_option_c_num() {
        return vote_option_c_num;
    }

    public void setVote_option_c_num(String vote_option_c_num) {
        this.vote_option_c_num = vote_option_c_num;
    }

    public String getVote_option_d_num() {
        return vote_option_d_num;
    }

    public void setVote_option_d_num(String vote_option_d_num) {
        this.vote_option_d_num = vote_option_d_num;
    }

    public String getPoint_a() {
        return point_a;
    }

    public void setPoint_a(String point_a) {
        this.point_a = point_a;
    }

    public String getPoint_b() {
        return point_b;
    }

    public void setPoint_b(String point_b) {
        this.point_b = point_b;
    }

    public String getPoint_c() {
        return point_c;
    }

    public void setPoint_c(String point_c) {
        this.point_c = point_c;
    }

    public String getPoint_d() {
        return point_d;
    }

    public void setPoint_d(String point_d) {
        this.point_d = point_d;
    }



}

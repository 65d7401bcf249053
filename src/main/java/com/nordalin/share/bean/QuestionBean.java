/*
 * Holds one question as text: an id, a number, the question, four options, an answer, a bound
 * article id and an answer_question value, each with a plain getter and setter. Nothing here links
 * the answer to an option or checks it, so any comparison of article_answer with the options must
 * be done by the caller.
 */
package com.nordalin.share.bean;

public class QuestionBean extends BaseEntity {
    private String question_id;
    /**
     * The question number is text, so ordering questions by it compares strings unless they are
     * parsed first. For example, "10" sorts before "9" as text.
     */
    private String article_question_no;
    private String article_question;
    /**
     * Exactly four option fields exist. A question with fewer options leaves the rest null, and a
     * fifth option has nowhere to go without adding a field.
     */
    private String article_question_options1;
    private String article_question_options2;
    private String article_question_options3;
    private String article_question_options4;
    /**
     * article_answer shares its name with the single field of QuestionAswerBean, but the two beans
     * hold separate values.
     */
    private String article_answer;
    private String bind_article_id;
    private String answer_question;

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getArticle_question_no() {
        return article_question_no;
    }

    public void setArticle_question_no(String article_question_no) {
        this.article_question_no = article_question_no;
    }

    public String getArticle_question() {
        return article_question;
    }

    public void setArticle_question(String article_question) {
        this.article_question = article_question;
    }

    public String getArticle_question_options1() {
        return article_question_options1;
    }

    public void setArticle_question_options1(String article_question_options1) {
        this.article_question_options1 = article_question_options1;
    }

    public String getArticle_question_options2() {
        return article_question_options2;
    }

    public void setArticle_question_options2(String article_question_options2) {
        this.article_question_options2 = article_question_options2;
    }

    public String getArticle_question_options3() {
        return article_question_options3;
    }

    public void setArticle_question_options3(String article_question_options3) {
        this.article_question_options3 = article_question_options3;
    }

    public String getArticle_question_options4() {
        return article_question_options4;
    }

    public void setArticle_question_options4(String article_question_options4) {
        this.article_question_options4 = article_question_options4;
    }

    public String getArticle_answer() {
        return article_answer;
    }

    public void setArticle_answer(String article_answer) {
        this.article_answer = article_answer;
    }

    public String getBind_article_id() {
        return bind_article_id;
    }

    public void setBind_article_id(String bind_article_id) {
        this.bind_article_id = bind_article_id;
    }

    public String getAnswer_question() {
        return answer_question;
    }

    public void setAnswer_question(String answer_question) {
        this.answer_question = answer_question;
    }
}

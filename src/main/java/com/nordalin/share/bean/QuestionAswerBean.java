/*
 * Holds only an article_answer string, which is stored and returned unchanged and is null until
 * its setter runs.
 */
package com.nordalin.share.bean;

public class QuestionAswerBean extends BaseEntity {

    private String article_answer;

    public String getArticle_answer() {
        return article_answer;
    }

    public void setArticle_answer(String article_answer) {
        this.article_answer = article_answer;
    }
}

/*
 * Reply whose data is the favourites list, one ArticleBean per article.
 */
package com.nordalin.share.bean.result;

import com.nordalin.share.bean.ArticleBean;

import java.util.List;

public class ArticleResult extends BaseResult {
    private List<ArticleBean> data;

    public List<ArticleBean> getData() {
        return data;
    }
}

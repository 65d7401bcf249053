/*
 * Holds the full detail of one advertised article: content and media links, engagement counts,
 * whether it is praised, favorited or signed up, an optional question with up to four options,
 * survey results, and task and reward values. Every scalar is a String, so flags and counts are
 * compared or parsed as text by whoever reads them. A key missing from the JSON leaves the
 * matching field null. When parsed through BaseEntity.parseToT, each JSON key must match a field
 * name exactly, which is why snake_case names sit beside camelCase ones such as shareCount. No
 * equals or hashCode is defined, so two instances compare by identity.
 */
package com.nordalin.share.bean;

import java.util.List;

/**
 * 广告详情
 */
public class AdvDetailBean extends BaseEntity {

    private String article_id;              // 文章id
    private String title;                   // 标题
    private String content_describe;        // 文章描述
    private String cover_picture;           // 封面
    private String content_type;            // 文章类型
    /**
     * content_type and content_lei are bound to separate JSON keys and are set independently;
     * neither is derived from the other.
     */
    private String content_lei;             // 文章内容类型
    private String content;                 // 文章内容
    private String create_time;             // 创建时间
    private String commission;              // 商家点击金额
    private String share_picture;           // 分享图片
    private String click_count;             // 点击数量
    /**
     * This field and the six below it are camelCase, unlike click_count above, so the JSON must
     * carry keys such as shareCount. Renaming one to snake_case would leave it null without any
     * error.
     */
    private String shareCount;              // 分享数量
    private String commentCount;            // 评论数量
    private String praiseCount;             // 点赞数量
    /**
     * Flags such as this one, vote_option and survey_option stay Strings, so their meaning depends
     * on the exact text values received; no conversion to boolean happens here.
     */
    private String whetherPraise;           // 是否已点赞
    private String favoriteCount;           // 收藏数量
    private String whetherFavorite;         // 是否已收藏
    /**
     * The field name already starts with get, so its accessors come out as getGetRedPacked and
     * setGetRedPacked. A JavaBeans-style reader sees the property as getRedPacked, while Gson
     * reads the field directly.
     */
    private String getRedPacked;            // 得到红包的人数
    private String sign_field;              // 报名栏位
    private String sign_up;                 // 是否报名
    private String bind_uid;                // 报名人id
    /**
     * video_url and redirect_url are stored exactly as given; no parsing or validation happens in
     * this class.
     */
    private String video_url;               // 视频链接
    private String video_enable;            // 视频是否可播放
    private String redirect_url;            // 广告连接
    private String article_question;        // 广告问题
    /**
     * The four options are separate Strings rather than a list. Options absent from the JSON stay
     * null, and a fifth option would need a new field and its accessors.
     */
    private String article_question_options1;// 广告问题答案1
    private String article_question_options2;// 广告答案2
    private String article_question_options3;// 广告答案3
    private String article_question_options4;// 广告答案4
    private String answer_question;         // 问题回答
    private String vote_option;                // 文章是否投票
    private String couponpic;               // 优惠券图片
    /**
     * Gson fills this from a JSON array, parsing each element as a ReportBean. It stays null, not
     * empty, when the key is absent, so callers must check for null before iterating. The getter
     * returns this same list, not a copy.
     */
    private List<ReportBean> survey_list;   // 调查结果集合
    private String survey_option;           // 是否调查
    /**
     * red_error, if_finish, profit_balance, edou and charges_tag use the same names as the fields
     * in AdvBean, so the same JSON keys fill both classes.
     */
    private String red_error;
    private String if_finish;               // 任务是否完成
    private String ios_url;                 // ios手机端url
    private String android_url;             // 安卓手机端url
    /**
     * linktype also appears under the same name in BannerBean, so one JSON key name serves both.
     */
    private String comment_enable;          //评论是否可用
    private String linktype;                // 连接类型
    private String content_url;             // 外部完整图文
    /**
     * Held apart from article_question and answer_question; nothing in this class links the three.
     */
    private String article_question_no;
    private String con;
    /**
     * is_condition and condition_error are independent fields. This class does not require an
     * error text to exist only when a condition does.
     */
    private String condition_error;         // 条件错误提示语句
    private String is_condition;            // 是否存在条件
    private String profit_balance;          // 单条收益的盐粒
    private String edou;                    // edou数量
    private String charges_tag;             // 是否收费
    public String getIs_condition() {
        return is_condition;
    }

    public void setIs_condition(String is_condition) {
        this.is_condition = is_condition;
    }

    public String getCondition_error() {
        return condition_error;
    }

    public void setCondition_error(String condition_error) {
        this.condition_error = condition_error;
    }

    public String getCon() {
        return con;
    }

    public void setCon(String con) {
        this.con = con;
    }

    public String getArticle_question_no() {
        return article_question_no;
    }

    public void setArticle_question_no(String article_question_no) {
        this.article_question_no = article_question_no;
    }

    public String getCharges_tag() {
        return charges_tag;
    }

    public void setCharges_tag(String charges_tag) {
        this.charges_tag = charges_tag;
    }

    public String getEdou() {
        return edou;
    }

    public void setEdou(String edou) {
        this.edou = edou;
    }

    public String getProfit_balance() {
        return profit_balance;
    }

    public void setProfit_balance(String profit_balance) {
        this.profit_balance = profit_balance;
    }

    public String getContent_lei() {
        return content_lei;
    }

    public void setContent_lei(String content_lei) {
        this.content_lei = content_lei;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public String getArticle_question_options4() {
        return article_question_options4;
    }

    public void setArticle_question_options4(String article_question_options4) {
        this.article_question_options4 = article_question_options4;
    }

    public String getLinktype() {
        return linktype;
    }

    public void setLinktype(String linktype) {
        this.linktype = linktype;
    }

    public String getComment_enable() {
        return comment_enable;
    }

    public void setComment_enable(String comment_enable) {
        this.comment_enable = comment_enable;
    }

    public String getAndroid_url() {
        return android_url;
    }

    public void setAndroid_url(String android_url) {
        this.android_url = android_url;
    }

    public String getIos_url() {
        return ios_url;
    }

    public void setIos_url(String ios_url) {
        this.ios_url = ios_url;
    }

    public String getIf_finish() {
        return if_finish;
    }

    public void setIf_finish(String if_finish) {
        this.if_finish = if_finish;
    }

    public String getRed_error() {
        return red_error;
    }

    public void setRed_error(String red_error) {
        this.red_error = red_error;
    }

    public String getSurvey_option() {
        return survey_option;
    }

    public void setSurvey_option(String survey_option) {
        this.survey_option = survey_option;
    }

    public List<ReportBean> getSurvey_list() {
        return survey_list;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through this bean.
     */
    public void setSurvey_list(List<ReportBean> survey_list) {
        this.survey_list = survey_list;
    }

    public String getCouponpic() {
        return couponpic;
    }

    public void setCouponpic(String couponpic) {
        this.couponpic = couponpic;
    }

    public String getVote_option() {
        return vote_option;
    }

    public void setVote_option(String vote_option) {
        this.vote_option = vote_option;
    }

    public String getFavoriteCount() {
        return favoriteCount;
    }

    public void setFavoriteCount(String favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    public String getWhetherFavorite() {
        return whetherFavorite;
    }

    public void setWhetherFavorite(String whetherFavorite) {
        this.whetherFavorite = whetherFavorite;
    }

    public String getAnswer_question() {
        return answer_question;
    }

    public void setAnswer_question(String answer_question) {
        this.answer_question = answer_question;
    }

    public String getArticle_id() {
        return article_id;
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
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

    public String getBind_uid() {
        return bind_uid;
    }

    public void setBind_uid(String bind_uid) {
        this.bind_uid = bind_uid;
    }

    public String getClick_count() {
        return click_count;
    }

    public void setClick_count(String click_count) {
        this.click_count = click_count;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent_describe() {
        return content_describe;
    }

    public void setContent_describe(String content_describe) {
        this.content_describe = content_describe;
    }

    public String getContent_type() {
        return content_type;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public String getCover_picture() {
        return cover_picture;
    }

    public void setCover_picture(String cover_picture) {
        this.cover_picture = cover_picture;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getGetRedPacked() {
        return getRedPacked;
    }

    public void setGetRedPacked(String getRedPacked) {
        this.getRedPacked = getRedPacked;
    }

    public String getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(String praiseCount) {
        this.praiseCount = praiseCount;
    }

    public String getRedirect_url() {
        return redirect_url;
    }

    public void setRedirect_url(String redirect_url) {
        this.redirect_url = redirect_url;
    }

    public String getShare_picture() {
        return share_picture;
    }

    public void setShare_picture(String share_picture) {
        this.share_picture = share_picture;
    }

    public String getShareCount() {
        return shareCount;
    }

    public void setShareCount(String shareCount) {
        this.shareCount = shareCount;
    }

    public String getSign_field() {
        return sign_field;
    }

    public void setSign_field(String sign_field) {
        this.sign_field = sign_field;
    }

    public String getSign_up() {
        return sign_up;
    }

    public void setSign_up(String sign_up) {
        this.sign_up = sign_up;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideo_enable() {
        return video_enable;
    }

    public void setVideo_enable(String video_enable) {
        this.video_enable = video_enable;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getWhetherPraise() {
        return whetherPraise;
    }

    public void setWhetherPraise(String whetherPraise) {
        this.whetherPraise = whetherPraise;
    }
}

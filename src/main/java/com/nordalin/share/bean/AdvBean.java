/*
 * Holds one advertised article as a list item, with every value (counts, money amounts and flags
 * included) kept as a String. Through BaseEntity it is Serializable and can be filled by parseToT,
 * where Gson's default mapping binds each JSON key to the field with exactly the same name.
 * Renaming a field therefore changes which key fills it. Identity rests on article_id alone:
 * equals and hashCode ignore every other field. Two beans with the same article_id but different
 * counts or titles count as one item in hash-based sets and maps.
 */
package com.nordalin.share.bean;

import com.nordalin.share.utils.SpanUtils;

/**
 * 广告
 */
public class AdvBean extends BaseEntity {


    /**
     * The only field that equals and hashCode read. A null id makes the bean equal to no other
     * AdvBean, though the same instance still equals itself through the identity check.
     */
    private String article_id;//文章id
    private String category_id;//文章类别id
    /**
     * Counts are text, so sorting or adding them needs parsing first. A key absent from the JSON
     * leaves the field null rather than "0".
     */
    private String click_count;//点击数量
    private String commission;//商家点击金额
    private String content_type;//文章图文等类型
    private String cover_picture;//广告封面图
    private String createtime;// 创建时间
    private String distance;//距离
    /**
     * Together with its begin and expire fields this is held as a raw string; nothing in this
     * class parses the times or compares them.
     */
    private String index_stick;
    private String index_stick_begin;
    private String index_stick_expire;
    private String is_special_recommend;//是否特选
    private String location_id;//地点id
    private String share_count;//分享数量
    /**
     * Begin and expire stay unparsed strings, like the index_stick pair above.
     */
    private String special_recommend_begin;
    private String special_recommend_expire;
    private String title;//标题
    /**
     * incomecount and income_count are separate fields bound to separate JSON keys, so setting one
     * never updates the other.
     */
    private String incomecount;//用户获得收益
    private String income_count;//收益数量
    private String profit_balance;                                      // 单条收益的盐粒
    private String edou;                                                // edou数量
    private String if_finish;                                           // 任务是否已完成
    private String red_error;
    private String charges_tag;                                       //    是否收费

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

    public String getIncome_count() {
        return income_count;
    }

    public void setIncome_count(String income_count) {
        this.income_count = income_count;
    }

    public String getIncomecount() {
        return incomecount;
    }

    public void setIncomecount(String incomecount) {
        this.incomecount = incomecount;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getArticle_id() {
        return article_id;
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getClick_count() {
        return click_count;
    }

    public void setClick_count(String click_count) {
        this.click_count = click_count;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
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

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getIndex_stick() {
        return index_stick;
    }

    public void setIndex_stick(String index_stick) {
        this.index_stick = index_stick;
    }

    public String getIndex_stick_begin() {
        return index_stick_begin;
    }

    public void setIndex_stick_begin(String index_stick_begin) {
        this.index_stick_begin = index_stick_begin;
    }

    public String getIndex_stick_expire() {
        return index_stick_expire;
    }

    public void setIndex_stick_expire(String index_stick_expire) {
        this.index_stick_expire = index_stick_expire;
    }

    public String getIs_special_recommend() {
        return is_special_recommend;
    }

    public void setIs_special_recommend(String is_special_recommend) {
        this.is_special_recommend = is_special_recommend;
    }

    public String getLocation_id() {
        return location_id;
    }

    public void setLocation_id(String location_id) {
        this.location_id = location_id;
    }

    public String getProfit_balance() {
        return profit_balance;
    }

    public void setProfit_balance(String profit_balance) {
        this.profit_balance = profit_balance;
    }

    public String getShare_count() {
        return share_count;
    }

    public void setShare_count(String share_count) {
        this.share_count = share_count;
    }

    public String getSpecial_recommend_begin() {
        return special_recommend_begin;
    }

    public void setSpecial_recommend_begin(String special_recommend_begin) {
        this.special_recommend_begin = special_recommend_begin;
    }

    public String getSpecial_recommend_expire() {
        return special_recommend_expire;
    }

    public void setSpecial_recommend_expire(String special_recommend_expire) {
        this.special_recommend_expire = special_recommend_expire;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) return true;
        // Comparing getClass rather than using instanceof keeps equals symmetric: a subclass
        // instance never equals a plain AdvBean, and the reverse holds too.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        AdvBean advBean = (AdvBean) o;

        // A null article_id on the other bean gives false, and so does one on this side.
        return advBean.getArticle_id() != null && advBean.getArticle_id().equals(article_id);

    }

    /**
     * Equal beans share a non-null article_id, so both take the same branch. For example, two
     * beans with id "42" hash to "42".hashCode() whatever their titles. An id that SpanUtils does
     * not report as not empty gives 0.
     */
    @Override
    public int hashCode() {
        return SpanUtils.getInstance().isNotEmpty(article_id) ? article_id.hashCode() : 0;
    }
}

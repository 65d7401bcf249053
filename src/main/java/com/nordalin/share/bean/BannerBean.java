/*
 * Holds one banner entry as Strings: an image and jump link, content and link types, the article
 * it points at, a display color, and placement data. The placement data covers a key, a time
 * window, status, area, click count, and the publishing and editing user ids. The fields fall into
 * the groups marked by the section comments, but a JSON object fills only the keys it carries, so
 * fields of other groups simply stay null. No equals or hashCode is defined.
 */
package com.nordalin.share.bean;

public class BannerBean extends BaseEntity {

    // 图片类型

    private String banner;         // 图片路径
    /**
     * banner_href, href and img_url are three separate link fields bound to separate keys; nothing
     * in this class picks one over another.
     */
    private String banner_href;    // 跳转链接
    /**
     * Spelled context_type with an x, unlike content_type in the article beans, so the JSON key
     * must use this exact spelling for Gson to fill it.
     */
    private String context_type;   // 内容类型

    // 图文连接类型

    private String linktype;       // 广告连接类型

    // 文章列表类型

    private String entity_id;      // 文章id
    private String entity_name;    // 文章标题
    private String entity_sname;   // 文章介绍
    private String color;          // 颜色

    private String advert_key;     // key
    /**
     * begin_time and end_time stay raw strings; this class neither parses them nor checks that the
     * begin time comes before the end time.
     */
    private String begin_time;     // 开始时间
    private String end_time;       // 结束时间
    private String put_status;     // 投放状态
    private String put_area;       // 投放区域
    private String href;            // 链接
    private String img_url;        // 图片链接
    private String click_count;   // 点击数量

    /**
     * user_id and joiner_id are independent fields, and setting one does not change the other.
     */
    private String user_id;                 //发布人
    private String joiner_id;               //编辑用户id

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getBanner_href() {
        return banner_href;
    }

    public void setBanner_href(String banner_href) {
        this.banner_href = banner_href;
    }

    public String getContext_type() {
        return context_type;
    }

    public void setContext_type(String context_type) {
        this.context_type = context_type;
    }

    public String getLinktype() {
        return linktype;
    }

    public void setLinktype(String linktype) {
        this.linktype = linktype;
    }

    public String getEntity_id() {
        return entity_id;
    }

    public void setEntity_id(String entity_id) {
        this.entity_id = entity_id;
    }

    public String getEntity_name() {
        return entity_name;
    }

    public void setEntity_name(String entity_name) {
        this.entity_name = entity_name;
    }

    public String getEntity_sname() {
        return entity_sname;
    }

    public void setEntity_sname(String entity_sname) {
        this.entity_sname = entity_sname;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getAdvert_key() {
        return advert_key;
    }

    public void setAdvert_key(String advert_key) {
        this.advert_key = advert_key;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getPut_status() {
        return put_status;
    }

    public void setPut_status(String put_status) {
        this.put_status = put_status;
    }

    public String getPut_area() {
        return put_area;
    }

    public void setPut_area(String put_area) {
        this.put_area = put_area;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public String getClick_count() {
        return click_count;
    }

    public void setClick_count(String click_count) {
        this.click_count = click_count;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getJoiner_id() {
        return joiner_id;
    }

    public void setJoiner_id(String joiner_id) {
        this.joiner_id = joiner_id;
    }
}

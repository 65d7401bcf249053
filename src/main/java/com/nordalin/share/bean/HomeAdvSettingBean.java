/*
 * Describes one advert placement as text fields: an image, a target entity, a link, a colour, a
 * click count, a time window and the area where it is put. It only stores and returns values
 * through getter and setter pairs on top of BaseEntity, with no validation or conversion.
 */
package com.nordalin.share.bean;

public class HomeAdvSettingBean extends BaseEntity {

    private String img_url;
    private String entity_id;
    private String advert_key;
    private String entity_name;
    private String entity_sname;
    private String color;
    private String href;
    /**
     * The click count is a String, not a number, so counting or sorting by it needs parsing first,
     * and an unset value is null.
     */
    private String click_count;
    /**
     * Begin and end times are plain strings with no format enforced here, and nothing checks that
     * the begin time comes before the end time.
     */
    private String begin_time;
    private String end_time;
    private String put_area;//   广告放置区域

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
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
}

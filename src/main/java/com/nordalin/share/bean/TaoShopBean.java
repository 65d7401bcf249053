/*
 * One coupon item: id, title, picture address, item and coupon links, shop type, prices and
 * volume, all read-only.
 */
package com.nordalin.share.bean;

/** One coupon item of the shop lists. */
public class TaoShopBean extends BaseEntity {
    private String id;
    private String title;
    private String pic_url;
    private String item_url;
    private String quan_url;
    private String shop_type;
    /**
     * Every field is a String, numbers included. Callers must parse price, quan, coupon_price,
     * coupon_rate and volume themselves and cope with text that is not a number.
     */
    private String price;
    private String quan;
    private String coupon_price;
    private String coupon_rate;
    private String volume;

    public String getId() { return id; }
    public String getTitle() { return title; }
    public String getPic_url() { return pic_url; }
    public String getItem_url() { return item_url; }
    public String getQuan_url() { return quan_url; }
    public String getShop_type() { return shop_type; }
    public String getPrice() { return price; }
    public String getQuan() { return quan; }
    public String getCoupon_price() { return coupon_price; }
    public String getCoupon_rate() { return coupon_rate; }
    public String getVolume() { return volume; }
}

/*
 * Holds the shop's banner image address, its entity_name and the list of categories below it. The
 * list is null unless filled.
 */
package com.nordalin.share.bean;

import java.util.List;

/** The coupon shop's banner and its categories. */
public class TaoTypeBean extends BaseEntity {
    private String img_url;
    private String entity_name;
    private List<FirstListBean> firstList;

    public String getImg_url() { return img_url; }
    public String getEntity_name() { return entity_name; }
    public List<FirstListBean> getFirstList() { return firstList; }

    /**
     * One category: list_name, list_id and type_id. It is static, so instances need no enclosing
     * TaoTypeBean.
     */
    public static class FirstListBean extends BaseEntity {
        private String list_name;
        private String list_id;
        private String type_id;

        public String getList_name() { return list_name; }
        public String getList_id() { return list_id; }
        public String getType_id() { return type_id; }
    }
}

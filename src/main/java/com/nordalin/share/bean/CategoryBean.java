/*
 * One industry option, pairing its category_id with a name; both read-only.
 */
package com.nordalin.share.bean;

/**
 * 行业
 */
public class CategoryBean extends BaseEntity {
    private String category_id;
    private String name;

    public String getCategory_id() {
        return category_id;
    }

    public String getName() {
        return name;
    }
}

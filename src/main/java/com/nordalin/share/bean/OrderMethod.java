/*
 * One sort-order option: an id paired with its name, read-only.
 */
package com.nordalin.share.bean;

/**
 * 排序方式
 */
public class OrderMethod extends BaseEntity {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

/*
 * One content-type option: an id paired with a name, both read-only.
 */
package com.nordalin.share.bean;

/**
 * 内容类型
 */
public class ContextTypeBean extends BaseEntity {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

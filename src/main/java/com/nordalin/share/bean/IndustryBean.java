/*
 * One industry choice with name and id, both settable. EQFApplication.beans keeps a static list of
 * these.
 */
package com.nordalin.share.bean;

/** One industry in the industry chooser. */
public class IndustryBean extends BaseEntity {
    private String name;
    private String id;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
}

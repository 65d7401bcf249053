/*
 * One prize entry: index, type, prize, name and image, all strings with getters only and no
 * setters.
 */
package com.nordalin.share.bean;

public class AwardBean extends BaseEntity {
    private String index;
    private String type;
    private String prize;
    private String name;
    private String image;

    public String getIndex() {
        return index;
    }

    public String getType() {
        return type;
    }

    public String getPrize() {
        return prize;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}

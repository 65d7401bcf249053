/*
 * Carries one price string, read through its only getter.
 */
package com.nordalin.share.bean;

public class SignBean extends BaseEntity {
    private String price;

    public String getPrice() {
        return price;
    }
}

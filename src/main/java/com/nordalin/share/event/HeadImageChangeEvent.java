/*
 * Carries a head image string in a public, mutable field.
 */
package com.nordalin.share.event;

public class HeadImageChangeEvent {
    public String headImage;

    public HeadImageChangeEvent(String headImage) {
        this.headImage = headImage;
    }
}

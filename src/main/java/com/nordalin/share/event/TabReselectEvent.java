/*
 * Carries the int tab whose reselection this event reports.
 */
package com.nordalin.share.event;

/**
 * @explain tab再次点击
 */
public class TabReselectEvent {
    public int tab;

    public TabReselectEvent(int tab) {
        this.tab = tab;
    }
}

/*
 * Carries an int result for a Weibo share, kept separate from ShareResultEvent.
 */
package com.nordalin.share.event;

public class WeiboShareResultEvent {
    public int result;

    public WeiboShareResultEvent(int result) {
        this.result = result;
    }
}

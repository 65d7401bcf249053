/*
 * Carries an int result code for a share attempt.
 */
package com.nordalin.share.event;

public class ShareResultEvent {
    public int result;

    public ShareResultEvent(int result) {
        this.result = result;
    }
}

/*
 * Carries a StringBuilder and a position. The builder is stored by reference, so later appends on
 * either side show through.
 */
package com.nordalin.share.event;

public class PayloadEvent {
    public StringBuilder content;
    public int position;

    public PayloadEvent(StringBuilder content, int position) {
        this.content = content;
        this.position = position;
    }
}

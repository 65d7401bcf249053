/*
 * Carries one int progress value; no range is enforced.
 */
package com.nordalin.share.event;

/**
 * @explain 进度
 */
public class ProgressEvent {
    public int progress;

    public ProgressEvent(int progress) {
        this.progress = progress;
    }
}

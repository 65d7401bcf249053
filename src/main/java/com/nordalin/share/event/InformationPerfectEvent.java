/*
 * Carries an InformationPerfectBean together with an int step, both as public fields; the
 * constructor does no range check on step.
 */
package com.nordalin.share.event;

import com.nordalin.share.bean.InformationPerfectBean;

/**
 * @explain 完善资料事件
 */
public class InformationPerfectEvent {
    public InformationPerfectBean info;
    public int step;

    public InformationPerfectEvent(InformationPerfectBean info, int step) {
        this.info = info;
        this.step = step;
    }
}

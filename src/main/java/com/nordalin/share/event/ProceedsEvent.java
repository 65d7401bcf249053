/*
 * Carries a ProceedsBean tagged with a type, where TYPE_FIRST is 0 and TYPE_SECOND is 1, though
 * the constructor accepts any int.
 */
package com.nordalin.share.event;

import com.nordalin.share.bean.ProceedsBean;

public class ProceedsEvent {
    public static final int TYPE_FIRST = 0;
    public static final int TYPE_SECOND = 1;

    public int type;
    public ProceedsBean proceeds;

    public ProceedsEvent(int type, ProceedsBean proceeds) {
        this.type = type;
        this.proceeds = proceeds;
    }
}

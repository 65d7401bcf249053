/*
 * Carries a CityBean in a public field set by the constructor.
 */
package com.nordalin.share.event;

import com.nordalin.share.bean.CityBean;

public class CityChangeEvent {
    public CityBean city;

    public CityChangeEvent(CityBean city) {
        this.city = city;
    }
}

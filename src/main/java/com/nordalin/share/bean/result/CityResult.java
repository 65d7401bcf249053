/*
 * Reply whose data is the filter-menu Bean, read through the lowercase getdata.
 */
package com.nordalin.share.bean.result;

import com.nordalin.share.bean.Bean;

public class CityResult extends BaseResult {
    private Bean data;

    public Bean getdata() {
        return data;
    }
}

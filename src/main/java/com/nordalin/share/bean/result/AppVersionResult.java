/*
 * Reply whose data is the AppVersionBean describing the newest release on offer.
 */
package com.nordalin.share.bean.result;

import com.nordalin.share.bean.AppVersionBean;

public class AppVersionResult extends BaseResult {
    private AppVersionBean data;

    public AppVersionBean getData() {
        return data;
    }
}

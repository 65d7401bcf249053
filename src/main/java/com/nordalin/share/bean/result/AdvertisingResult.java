package com.nordalin.share.bean.result;

import com.nordalin.share.bean.AdvertisingBean;

/**
 * The reply of touAdv and agency: the page to open.
 */
public class AdvertisingResult extends BaseResult {
    private AdvertisingBean data;

    public AdvertisingBean getData() { return data; }
}

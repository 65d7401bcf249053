/*
 * A BaseResult reply whose data is a list of TaoShopBean entries.
 */
package com.nordalin.share.bean.result;

import com.nordalin.share.bean.TaoShopBean;

import java.util.List;

public class TaoShopResult extends BaseResult {
    private List<TaoShopBean> data;

    public List<TaoShopBean> getData() { return data; }
}

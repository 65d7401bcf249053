/*
 * Shows each IndustryBean's name in a view_list_industry row. The item must be non-null, since
 * getName is called on it without a check.
 */
package com.nordalin.share.ui.adapter;

import com.nordalin.share.R;
import com.nordalin.share.bean.IndustryBean;

public class IndustryAdapter extends BaseListAdapter<IndustryBean> {
    public IndustryAdapter(ListAdapterHost host) {
        super(host);
    }

    @Override
    protected void convert(CommonViewHolder holder, IndustryBean item, int position) {
        holder.setText(R.id.industry_name, item.getName());
    }

    @Override
    protected int getLayoutId(int position, IndustryBean item) {
        return R.layout.view_list_industry;
    }
}

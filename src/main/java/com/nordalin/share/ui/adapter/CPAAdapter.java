/*
 * Shows each string as the tv_title text of a row, and every position uses the view_list_cpa
 * layout.
 */
package com.nordalin.share.ui.adapter;

import com.nordalin.share.R;

public class CPAAdapter extends BaseListAdapter<String> {
    public CPAAdapter(ListAdapterHost host) {
        super(host);
    }

    @Override
    protected void convert(CommonViewHolder holder, String item, int position) {
        holder.setText(R.id.tv_title, item);
    }

    @Override
    protected int getLayoutId(int position, String item) {
        return R.layout.view_list_cpa;
    }
}

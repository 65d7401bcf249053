/*
 * Shows e-bean records as rows with an intro, a creation time and the edou amount.
 */
package com.nordalin.share.ui.adapter;

import com.nordalin.share.R;
import com.nordalin.share.bean.EBeansBean;

public class EBeansAdapter extends BaseListAdapter<EBeansBean> {
    public EBeansAdapter(ListAdapterHost host) {
        super(host);
    }

    @Override
    protected void convert(CommonViewHolder holder, EBeansBean item, int position) {
        if (item != null) {

            holder.setText(R.id.tv_title, item.getIntro());
            holder.setText(R.id.tv_time, item.getCreate_time());
            // The amount gets a plus prefix, so an edou of 20 reads "+20". A null item skips all
            // binding.
            holder.setText(R.id.tv_jf, "+" + item.getEdou());
        }
    }

    @Override
    protected int getLayoutId(int position, EBeansBean item) {
        return R.layout.my_e_beans_list_item;
    }
}

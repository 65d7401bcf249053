/*
 * Binds messages to view_list_message rows with content, creation time and a type icon chosen from
 * the mtype string.
 */
package com.nordalin.share.ui.adapter;

import com.nordalin.share.R;
import com.nordalin.share.bean.MessageBean;

public class MessageAdapter extends BaseListAdapter<MessageBean> {
    public MessageAdapter(ListAdapterHost host) {
        super(host);
    }

    @Override
    protected void convert(CommonViewHolder holder, MessageBean item, int position) {

        holder.setText(R.id.message_title, item.getContent());
        holder.setText(R.id.message_time, item.getCreate_time());
        // mtype values "1" to "4" each pick an icon. mtype must be non-null, since equals is
        // called on it. Any other value skips setImageResource, leaving whatever icon the row
        // already shows.
        if (item.getMtype().equals(String.valueOf(1))) {
            holder.setImageResource(R.id.iv_icon, R.drawable.message_hongbao);

        } else if (item.getMtype().equals(String.valueOf(2))) {
            holder.setImageResource(R.id.iv_icon, R.drawable.message_qiandao);

        } else if (item.getMtype().equals(String.valueOf(3))) {
            holder.setImageResource(R.id.iv_icon, R.drawable.message_yaoyiyao);

        } else if (item.getMtype().equals(String.valueOf(4))) {
            holder.setImageResource(R.id.iv_icon, R.drawable.message_other);

        }
    }

    @Override
    protected int getLayoutId(int position, MessageBean item) {
        return R.layout.view_list_message;
    }
}

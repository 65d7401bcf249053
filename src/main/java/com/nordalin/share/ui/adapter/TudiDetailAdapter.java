/*
 * Binds TudiBean rows on BaseListAdapter, all with one layout: the user name, total earnings
 * prefixed with ￥, and an avatar image loaded through Glide.
 */
package com.nordalin.share.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.nordalin.share.R;
import com.nordalin.share.bean.AdvBean;
import com.nordalin.share.bean.TudiBean;

public class TudiDetailAdapter extends BaseListAdapter<TudiBean> {
    Context mContext;
    RequestManager manager;
    AdvBean bean;

    public TudiDetailAdapter(Context context, BaseListAdapter.ListAdapterHost host) {
        super(host);
        mContext = context;
        // One RequestManager is created from the context here and reused for every row's avatar.
        manager = Glide.with(context);
    }

    @Override
    protected int getLayoutId(int position, TudiBean item) {
        return R.layout.tudi_detail_list_item;
    }

    @Override
    protected void convert(CommonViewHolder holder, TudiBean item, int position) {
        // setText ignores empty text, so a reused row keeps the previous name or earnings when
        // these are empty.
        holder.setText(R.id.tv_name, item.getUser_name());
        // The prefix keeps this text non-empty even for null earnings, so it is always written.
        holder.setText(R.id.tv_money, "￥" + item.getTotal_earnings());
        ImageView icon = (ImageView) holder.getView(R.id.iv_icon);
        // mine_tudihead is shown while loading and if the load fails; asBitmap decodes the avatar
        // as a still bitmap.
        manager.load(item.getHead_avatar()).asBitmap().placeholder(mContext.getResources().getDrawable(R.drawable.mine_tudihead)).error(mContext.getResources().getDrawable(R.drawable.mine_tudihead)).into(icon);
    }
}

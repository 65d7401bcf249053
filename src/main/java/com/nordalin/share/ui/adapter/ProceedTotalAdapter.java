package com.nordalin.share.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.nordalin.share.R;
import com.nordalin.share.bean.AdvBean;
import com.nordalin.share.bean.ProceedTotalBean;

/**
 * Shows the total earnings rows. For each ProceedTotalBean, convert writes the user name and a
 * sentence built from province, city, days since joining and earnings into its row layout. It then
 * loads the head avatar into the icon through a Glide manager created once in the constructor.
 */
public class ProceedTotalAdapter extends BaseListAdapter<ProceedTotalBean> {
    AdvBean bean;
    Context mContext;
    RequestManager manager;
    public ProceedTotalAdapter(Context mContext, ListAdapterHost host) {
        super(host);
        this.mContext=mContext;
        // Glide.with ties every request made through this manager to the lifecycle of mContext.
        manager= Glide.with(mContext);
    }

    @Override
    protected void convert(CommonViewHolder helper, ProceedTotalBean item, int position) {
        helper.setText(R.id.tv_title,item.getUser_name());
        // Join day and earnings are put in as they are, with no number formatting, so the values
        // show as the bean holds them.
        helper.setText(R.id.tv_content,"在"+item.getProvince_name()+item.getCity_name()+"加入"+item.getJoin_day()+"天，共收益"+item.getEarnings()+"元");
        ImageView ivPic=(ImageView)helper.getView(R.id.iv_icon);
        // The same default head drawable is passed to both placeholder and error.
        manager.load(item.getHead_avatar()).asBitmap().placeholder(mContext.getResources().getDrawable(R.drawable.mine_tudihead)).error(mContext.getResources().getDrawable(R.drawable.mine_tudihead)).into(ivPic);
    }

    @Override
    protected int getLayoutId(int position, ProceedTotalBean info) {
        // Uses the same row layout as ProceedMonthAdapter, so both need the ids tv_title,
        // tv_content and iv_icon.
        return R.layout.proceed_total_list_item;
    }
}

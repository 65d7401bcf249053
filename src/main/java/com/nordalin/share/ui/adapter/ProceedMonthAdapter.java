/*
 * Shows the last-30-days earnings rows. For each ProceedMonthBean, convert writes the user name
 * and a sentence built from province, city and earnings into the shared row layout. It then loads
 * the head avatar into the icon through a Glide manager created once in the constructor.
 */
package com.nordalin.share.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.nordalin.share.R;
import com.nordalin.share.bean.AdvBean;
import com.nordalin.share.bean.ProceedMonthBean;

public class ProceedMonthAdapter extends BaseListAdapter<ProceedMonthBean> {
    AdvBean bean;
    Context mContext;
    RequestManager manager;
    public ProceedMonthAdapter(Context mContext, ListAdapterHost host) {
        super(host);
        this.mContext=mContext;
        // Glide.with ties every request made through this manager to the lifecycle of mContext.
        manager= Glide.with(mContext);
    }

    @Override
    protected void convert(CommonViewHolder helper, ProceedMonthBean item, int position) {
        helper.setText(R.id.tv_title,item.getUser_name());
        // The parts are joined with no separator, so the province and city names sit directly next
        // to each other.
        helper.setText(R.id.tv_content,"来自"+item.getProvince_name()+item.getCity_name()+"最近30天，共收益"+item.getEarnings()+"元");
        // The view is cast because the avatar load needs an ImageView target.
        ImageView ivPic=(ImageView)helper.getView(R.id.iv_icon);
        // The same default head drawable is passed to both placeholder and error.
        manager.load(item.getHead_avatar()).asBitmap().placeholder(mContext.getResources().getDrawable(R.drawable.mine_tudihead)).error(mContext.getResources().getDrawable(R.drawable.mine_tudihead)).into(ivPic);
    }

    @Override
    protected int getLayoutId(int position, ProceedMonthBean info) {
        return R.layout.proceed_total_list_item;
    }
}

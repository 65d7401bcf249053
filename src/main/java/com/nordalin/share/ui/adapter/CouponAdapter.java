/*
 * Binds coupon beans to view_list_coupon rows, copying five text fields and choosing two status
 * views from the if_end value.
 */
package com.nordalin.share.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.nordalin.share.R;
import com.nordalin.share.bean.CouponBean;

public class CouponAdapter extends BaseListAdapter<CouponBean> {
    public CouponAdapter(ListAdapterHost host) {
        super(host);
    }

    @Override
    protected void convert(CommonViewHolder holder, CouponBean item, int position) {
        holder.setText(R.id.coupon_money, item.getMoney());
        holder.setText(R.id.coupon_dateout, item.getEndtime());
        holder.setText(R.id.coupon_title, item.getTitle());
        holder.setText(R.id.coupon_code, item.getCoupon_no());
        holder.setText(R.id.coupon_desc, item.getIntro());
        ImageView imageView = (ImageView) holder.getView(R.id.coupon_validate_status);
        ImageView imageView2 = (ImageView) holder.getView(R.id.coupon_state);
        // Only "-1" gets the validate icon with coupon_state hidden. Any other value gets the
        // unvalidate icon with coupon_state shown, null included, since equalsIgnoreCase(null)
        // returns false. Both views are set in each branch, so recycled rows never keep an old
        // state.
        if ("-1".equalsIgnoreCase(item.getIf_end())) {
            imageView.setImageResource(R.drawable.icon_coupon_lef_validate);
            imageView2.setVisibility(View.GONE);
        } else {
            imageView.setImageResource(R.drawable.icon_coupon_lef_unvalidate);
            imageView2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId(int position, CouponBean item) {
        return R.layout.view_list_coupon;
    }
}

/*
 * Renders discounted shop items. Each row shows the picture, a coupon amount, a title with a shop
 * icon drawn over its first character, a struck-through original price, coupon use, final price
 * and sales volume. A tap on the item view passes the bound TaoShopBean to the registered
 * OnTaoCommendListener.
 */
package com.nordalin.share.ui.adapter;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.nordalin.share.R;
import com.nordalin.share.bean.TaoShopBean;
import com.nordalin.share.utils.CommonUtils;
import com.nordalin.share.utils.ResourceUtils;

public class TaoShopAdapter extends BaseListAdapter<TaoShopBean> {

    public TaoShopAdapter(ListAdapterHost host) {
        super(host);
    }

    @Override
    protected void convert(CommonViewHolder helper, final TaoShopBean item, int position) {
        helper.setImageUrl(R.id.view_icon,item.getPic_url());
        helper.setText(R.id.view_price,"立减"+item.getQuan()+"元");
        // The extra leading character exists only to be covered by the ImageSpan set over index 0
        // to 1, so the shop icon takes its place.
        String title="图"+item.getTitle();
        SpannableString ss=new SpannableString(title);
        // "C" picks the icon_taobao drawable and "B" picks icon_tmall. Apart from the drawable,
        // the two branches are identical.
        if(item.getShop_type().equals("C")){
            Drawable drawable= ResourceUtils.getInstance().getDrawable(R.drawable.icon_taobao);
            // An ImageSpan draws its drawable at the given bounds, so this sets an 18dp square
            // converted to pixels for the current display.
            drawable.setBounds(0,0,CommonUtils.dpToPx(mCallback.getContext(),18.0F),CommonUtils.dpToPx(mCallback.getContext(),18.0F));
            ImageSpan span = new ImageSpan(drawable);
            // INCLUSIVE_EXCLUSIVE lets text inserted at the start join the span, while text
            // inserted at its end does not.
            ss.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tv_title,ss);

        }else if(item.getShop_type().equals("B")){
            Drawable drawable= ResourceUtils.getInstance().getDrawable(R.drawable.icon_tmall);
            drawable.setBounds(0,0,CommonUtils.dpToPx(mCallback.getContext(),18.0F),CommonUtils.dpToPx(mCallback.getContext(),18.0F));
            ImageSpan span = new ImageSpan(drawable);
            ss.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tv_title,ss);
        }
        helper.setText(R.id.tv_zk_final_price_wap_q,"￥"+item.getPrice());
        TextView tvPriceo=(TextView)helper.getView(R.id.tv_zk_final_price_wap_q);
        // The strike-through marks this as the price before the coupon.
        tvPriceo.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        helper.setText(R.id.tv_reserve_price,"已领券："+item.getCoupon_rate());
        helper.setText(R.id.tv_zk_final_price_wap,"￥"+item.getCoupon_price());
        helper.setText(R.id.tv_volume,"销量："+item.getVolume());
        // item is final so the click handler reports the bean bound in this call.
        helper.setOnClickListener(R.id.view_tao, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener!=null){
                    mListener.setTaoCommend(item);
                }
            }
        });
    }

    @Override
    protected int getLayoutId(int position, TaoShopBean info) {
        return R.layout.tao_shop_list_view_item;
    }

    /**
     * Public and nullable, and clicks are ignored while it is null.
     */
    public OnTaoCommendListener mListener;
    public void setTaoCommendListener(OnTaoCommendListener listener){
        this.mListener=listener;
    }
    public interface OnTaoCommendListener{
        void setTaoCommend(TaoShopBean info);
    }
}

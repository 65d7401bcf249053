/*
 * Binds a list of AdvBean ads to ListView rows in two layouts. One is a plain row with a single
 * icon; the other is a highlighted row with three images and a top or recommended tag, chosen by
 * getItemViewType when is_special_recommend or index_stick is "1". getView inflates a layout and
 * caches its views in a holder stored as the view tag, or reuses the holder of a recycled view.
 * Since getViewTypeCount reports two types, a recycled view comes from the same type, so its tag
 * casts to the matching holder. The list given to the constructor is kept, not copied, so clear,
 * addAll and onRefshID change the caller's list and then refresh the view.
 */
package com.nordalin.share.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nordalin.share.R;
import com.nordalin.share.bean.AdvBean;
import com.nordalin.share.utils.ResourceUtils;
import com.nordalin.share.utils.SpanUtils;

import java.text.NumberFormat;
import java.util.List;

public class AdvAdapter extends BaseAdapter {

    LayoutInflater inflater;
    Context mContext;
    List<AdvBean> list;

    /**
     * The two view types are 0 and 1, the range 0 to getViewTypeCount() minus one that the
     * ListView recycler accepts.
     */
    final int TYPE_1 = 0;
    final int TYPE_2 = 1;

    public AdvAdapter(Context context, List<AdvBean> list) {
        this.inflater = LayoutInflater.from(context);
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NormalViewHolder normalViewHolder = null;
        TopViewHolder topViewHolder = null;
        // The type is computed first because both the layout inflated and the holder cast depend
        // on it.
        int type = getItemViewType(position);
        if (convertView == null) {
            switch (type) {
                case TYPE_1:
                    normalViewHolder = new NormalViewHolder();
                    convertView = inflater.inflate(R.layout.task_listview_home_ad_putong_item, null);
                    normalViewHolder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
                    normalViewHolder.title = (TextView) convertView.findViewById(R.id.tv_title);
                    normalViewHolder.commission = (TextView) convertView.findViewById(R.id.tv_commission);
                    normalViewHolder.clickCount = (TextView) convertView.findViewById(R.id.tv_location);
                    normalViewHolder.incomeCount = (TextView) convertView.findViewById(R.id.tv_income_count);
                    normalViewHolder.locationLayout = (LinearLayout) convertView.findViewById(R.id.ll_location);
                    convertView.setTag(normalViewHolder);
                    break;
                case TYPE_2:
                    topViewHolder = new TopViewHolder();
                    convertView = inflater.inflate(R.layout.task_listview_home_ad_zhiding_item, null);
                    topViewHolder.icon1 = (ImageView) convertView.findViewById(R.id.iv_icon1);
                    topViewHolder.icon2 = (ImageView) convertView.findViewById(R.id.iv_icon2);
                    topViewHolder.icon3 = (ImageView) convertView.findViewById(R.id.iv_icon3);
                    topViewHolder.title = (TextView) convertView.findViewById(R.id.tv_title);
                    topViewHolder.commission = (TextView) convertView.findViewById(R.id.tv_commission);
                    topViewHolder.tagRecommend = (TextView) convertView.findViewById(R.id.tv_title_tj);
                    topViewHolder.tagTop = (TextView) convertView.findViewById(R.id.tv_title_zd);
                    topViewHolder.clickCount = (TextView) convertView.findViewById(R.id.tv_location);
                    topViewHolder.incomeCount = (TextView) convertView.findViewById(R.id.tv_income_count);
                    topViewHolder.locationLayout = (LinearLayout) convertView.findViewById(R.id.ll_location);

                    convertView.setTag(topViewHolder);
                    break;
            }

        } else {
            switch (type) {
                case TYPE_1:
                    normalViewHolder = (NormalViewHolder) convertView.getTag();
                    break;
                case TYPE_2:
                    topViewHolder = (TopViewHolder) convertView.getTag();
                    break;
            }
        }

        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        numberFormat.setMaximumFractionDigits(2);
        AdvBean adv = (AdvBean) this.getItem(position);
        if (adv != null) {
            switch (type) {
                case TYPE_1:
                    normalViewHolder.title.setText(adv.getTitle());
                    // incomecount fills the claimed counter. It is a different field from
                    // income_count, which onRefshID sets and which only affects the title colour.
                    normalViewHolder.incomeCount.setText(adv.getIncomecount() + "人已领取");
                    // clickCount is the tv_location view, so it first shows click_count and is
                    // overwritten below with the distance when that is positive.
                    normalViewHolder.clickCount.setText(adv.getClick_count());
                    // An if_finish of "1" shows the all-claimed label. Otherwise charges_tag "0"
                    // shows the commission with a yuan sign and "1" shows it in e豆. Any other tag,
                    // or a null if_finish, leaves the previous text.
                    if (adv.getIf_finish() != null) {
                        if (adv.getIf_finish().equals("1")) {
                            normalViewHolder.commission.setText("已领完");
                        } else {
                            if (adv.getCharges_tag().equals("0")) {
                                normalViewHolder.commission.setText("￥ " + adv.getCommission());
                            } else if (adv.getCharges_tag().equals("1")) {
                                normalViewHolder.commission.setText(adv.getCommission() + " e豆");
                            }
                        }
                    }
                    // cover_picture is a comma-separated list of image URLs and this row shows
                    // only the first: for "a.jpg,b.jpg", imgs[0] is "a.jpg". A value made only of
                    // commas splits into an empty array, which the length check skips.
                    if (SpanUtils.getInstance().isNotEmpty(adv.getCover_picture())) {
                        String[] imgs = adv.getCover_picture().split(",");
                        if (imgs.length > 0) {
                            Glide.with(mContext).load(imgs[0])
                                    .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(ResourceUtils.getInstance().getDrawable(R.drawable.default_icon))
                                    .error(ResourceUtils.getInstance().getDrawable(R.drawable.default_icon)).into(normalViewHolder.icon);
                        }
                    } else {
                        // Clearing both the Glide request and the drawable keeps a recycled row
                        // from showing the previous item's image.
                        Glide.clear(normalViewHolder.icon);
                        normalViewHolder.icon.setImageDrawable(null);
                    }
                    // distance is parsed as a float: "2.5" shows the location row with "2.5km",
                    // while "0" or a negative value hides it.
                    if (SpanUtils.getInstance().isNotEmpty(adv.getDistance())) {
                        if (adv.getDistance() != null) {
                            if (Float.parseFloat(adv.getDistance()) > 0) {
                                normalViewHolder.locationLayout.setVisibility(View.VISIBLE);
                                normalViewHolder.clickCount.setText(adv.getDistance() + "km");
                            } else {
                                normalViewHolder.locationLayout.setVisibility(View.GONE);
                            }

                        } else {
                            normalViewHolder.locationLayout.setVisibility(View.GONE);
                        }
                    } else {
                        normalViewHolder.locationLayout.setVisibility(View.GONE);
                    }


                    // The title is greyed when if_finish, red_error or income_count is "1", and
                    // the last two are set by onRefshID. A null one counts as not "1", so every
                    // bind sets the colour.
                    if ("1".equals(adv.getIf_finish()) || "1".equals(adv.getRed_error()) || "1".equals(adv.getIncome_count())) {
                        normalViewHolder.title.setTextColor(ResourceUtils.getInstance().getColor(R.color.colorGray));
                    } else {
                        normalViewHolder.title.setTextColor(ResourceUtils.getInstance().getColor(R.color.black));

                    }
                    break;

                case TYPE_2:
                    topViewHolder.title.setText(adv.getTitle());
                    topViewHolder.incomeCount.setText(adv.getIncomecount() + "人已领取");
                    topViewHolder.clickCount.setText(adv.getClick_count());
                    if (adv.getIf_finish() != null) {
                        if (adv.getIf_finish().equals("1")) {
                            topViewHolder.commission.setText("已领完");
                        } else {
                            if (adv.getCharges_tag().equals("0")) {
                                topViewHolder.commission.setText("￥ " + adv.getCommission());
                            } else if (adv.getCharges_tag().equals("1")) {
                                topViewHolder.commission.setText(adv.getCommission() + " e豆");
                            }
                        }
                    }
                    if (SpanUtils.getInstance().isNotEmpty(adv.getCover_picture())) {
                        // Same comma split as the plain row, but here imgs[0], imgs[1] and imgs[2]
                        // go to icon1, icon2 and icon3.
                        String[] imgs = adv.getCover_picture().split(",");
                        if (imgs.length > 0) {
                            Glide.with(mContext).load(imgs[0])
                                    .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(ResourceUtils.getInstance().getDrawable(R.drawable.default_icon))
                                    .error(ResourceUtils.getInstance().getDrawable(R.drawable.default_icon)).into(topViewHolder.icon1);
                            // At most three images are loaded. With fewer entries, icon2 and icon3
                            // are cleared, so a recycled row shows none of another item's images.
                            if (imgs.length > 1) {
                                Glide.with(mContext).load(imgs[1])
                                        .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(ResourceUtils.getInstance().getDrawable(R.drawable.default_icon))
                                        .error(ResourceUtils.getInstance().getDrawable(R.drawable.default_icon)).into(topViewHolder.icon2);
                            } else {
                                Glide.clear(topViewHolder.icon2);
                                topViewHolder.icon2.setImageDrawable(null);
                            }
                            if (imgs.length > 2) {
                                Glide.with(mContext).load(imgs[2])
                                        .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(ResourceUtils.getInstance().getDrawable(R.drawable.default_icon))
                                        .error(ResourceUtils.getInstance().getDrawable(R.drawable.default_icon)).into(topViewHolder.icon3);
                            } else {
                                Glide.clear(topViewHolder.icon3);
                                topViewHolder.icon3.setImageDrawable(null);
                            }

                        }
                    } else {
                        // With no cover_picture all three image views are cleared, for the same
                        // recycling reason.
                        Glide.clear(topViewHolder.icon1);
                        topViewHolder.icon1.setImageDrawable(null);
                        Glide.clear(topViewHolder.icon2);
                        topViewHolder.icon2.setImageDrawable(null);
                        Glide.clear(topViewHolder.icon3);
                        topViewHolder.icon3.setImageDrawable(null);
                    }
                    // index_stick "1" wins and shows the top tag; otherwise is_special_recommend
                    // "1" shows the recommended tag. This type is only chosen when one of the two
                    // is "1", so each bind of this layout makes exactly one tag visible and the
                    // other gone.
                    if (SpanUtils.getInstance().isNotEmpty(adv.getIndex_stick())) {
                        if (adv.getIndex_stick().equals("1")) {
                            topViewHolder.tagRecommend.setVisibility(View.GONE);
                            topViewHolder.tagTop.setVisibility(View.VISIBLE);
                        } else {
                            if (SpanUtils.getInstance().isNotEmpty(adv.getIs_special_recommend())) {
                                if (adv.getIs_special_recommend().equals("1")) {
                                    topViewHolder.tagRecommend.setVisibility(View.VISIBLE);
                                    topViewHolder.tagTop.setVisibility(View.GONE);
                                }
                            }
                        }
                    } else {
                        if (SpanUtils.getInstance().isNotEmpty(adv.getIs_special_recommend())) {
                            if (adv.getIs_special_recommend().equals("1")) {
                                topViewHolder.tagRecommend.setVisibility(View.VISIBLE);
                                topViewHolder.tagTop.setVisibility(View.GONE);

                            }
                        }
                    }
                    // Same distance rule as the plain row: a positive value shows the location row
                    // with a km suffix, otherwise it is hidden.
                    if (SpanUtils.getInstance().isNotEmpty(adv.getDistance())) {
                        if (Float.parseFloat(adv.getDistance()) > 0) {
                            topViewHolder.locationLayout.setVisibility(View.VISIBLE);
                            topViewHolder.clickCount.setText(adv.getDistance() + "km");
                        } else {
                            topViewHolder.locationLayout.setVisibility(View.GONE);
                        }

                    } else {
                        topViewHolder.locationLayout.setVisibility(View.GONE);
                    }
                    // Same greying rule as the plain row.
                    if ("1".equals(adv.getIf_finish()) || "1".equals(adv.getRed_error()) || "1".equals(adv.getIncome_count())) {
                        topViewHolder.title.setTextColor(ResourceUtils.getInstance().getColor(R.color.colorGray));
                    } else {
                        topViewHolder.title.setTextColor(ResourceUtils.getInstance().getColor(R.color.black));

                    }
                    break;
            }
        }

        return convertView;
    }

    /**
     * Empties the list held by reference, which is also the caller's list, then refreshes.
     */
    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends each incoming item not already present by AdvBean.equals, keeping the incoming
     * order, and refreshes once at the end. A duplicate inside the incoming list is added only
     * once, because the first copy is already in the list when the second is checked. Each
     * contains call is a linear scan, so the cost grows with both list sizes.
     */
    public void addAll(List<AdvBean> list) {
        for (int i = 0; i < list.size(); i++) {
            if (!this.list.contains(list.get(i))) {
                this.list.add(list.get(i));
            }
        }
        notifyDataSetChanged();
    }

    //刷新数据
    public void onRefshID(String article_id, String awardPrice, String redError) {
        // Every row with this article_id is updated. redError "1" sets red_error. Otherwise a
        // positive awardPrice sets income_count to "1". Both grey the title on the next bind.
        for (int i = 0; i < list.size(); i++) {
            // article_id and redError must be non-null, since equals is called on them.
            if (article_id.equals(list.get(i).getArticle_id())) {
                if (redError.equals("1")) {
                    list.get(i).setRed_error("1");
                } else {
                    if (SpanUtils.getInstance().isNotEmpty(awardPrice)) {
                        // An awardPrice of "0" or "0.00" parses to zero and leaves income_count as
                        // it was; "0.5" sets it to "1".
                        float price = Float.valueOf(awardPrice);

                        if (price > 0) {
                            list.get(i).setIncome_count("1");
                        }
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns TYPE_2 when either is_special_recommend or index_stick is "1", and TYPE_1 otherwise,
     * including when both are null or empty. For example, recommend "0" with stick "1" gives
     * TYPE_2.
     */
    @Override
    public int getItemViewType(int position) {
        String recommend = list.get(position).getIs_special_recommend();
        String topType = list.get(position).getIndex_stick();
        if ((SpanUtils.getInstance().isNotEmpty(recommend) && recommend.equals("1")) || (SpanUtils.getInstance().isNotEmpty(topType) && topType.equals("1"))) {
            return TYPE_2;
        } else {
            return TYPE_1;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must match the number of distinct values getItemViewType can return, so the recycler
        // keeps one pool per layout.
        return 2;
    }

    /**
     * Views of the plain layout. clickCount is bound to tv_location, the same view used for the
     * distance.
     */
    class NormalViewHolder {
        ImageView icon;
        TextView title, commission, clickCount, incomeCount;
        LinearLayout locationLayout;
    }

    /**
     * Views of the highlighted layout, with three image slots and the two tag labels tagRecommend
     * and tagTop.
     */
    class TopViewHolder {
        ImageView icon1, icon2, icon3;
        TextView title, commission, clickCount, incomeCount, tagRecommend, tagTop;
        LinearLayout locationLayout;
    }

}

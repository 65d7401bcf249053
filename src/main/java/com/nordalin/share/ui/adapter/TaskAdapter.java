/*
 * Shows AdvBean ads in a RecyclerView with two row layouts: items whose special recommend or index
 * stick flag is "1" use the top layout, with up to three cover images and a badge, and all others
 * use the normal layout with one image. getItemViewType picks the layout by enum ordinal.
 * onCreateViewHolder inflates the row and wires a click listener that reports the row's tag, and
 * onBindViewHolder fills the row and stores its bean in that tag. The list is changed only through
 * clear, addAll and onRefshID, each of which redraws every row with notifyDataSetChanged.
 */
package com.nordalin.share.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nordalin.share.R;
import com.nordalin.share.bean.AdvBean;
import com.nordalin.share.utils.ResourceUtils;
import com.nordalin.share.utils.SpanUtils;

import java.util.ArrayList;
import java.util.List;

public class TaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "TaskAdapter";

    Context mContext;
    LayoutInflater inflater;
    /**
     * Backing data, created empty in the constructor and mutated in place.
     */
    List<AdvBean> list;

    public TaskAdapter(Context context) {
        super();
        inflater = LayoutInflater.from(context);
        mContext=context;
        list = new ArrayList<>();
    }

    //创建RecyclerView.ViewHolder，已经为用户设置了点击事件，但是没有定义点击响应，这部分交给用户
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Types are enum ordinals, ZD 0 and PT 1, so any type other than PT, which includes ZD,
        // gets the top layout.
        if (viewType==ITEM_TYPE.PT.ordinal()){
            View itemView = inflater.inflate(R.layout.task_listview_home_ad_putong_item, parent, false);
            // mItemClickListener is read at click time, so a listener set after rows exist still
            // gets clicks; with none set, the click is ignored.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        // v.getTag() is the AdvBean stored by onBindViewHolder, so the callback
                        // receives the item currently bound to the row.
                        mItemClickListener.onItemClick(v, v.getTag());
                    }
                }
            });
            viewHolder = new NormalItemViewHolder(itemView);
        }else {
            View itemView = inflater.inflate(R.layout.task_listview_home_ad_zhiding_item, parent, false);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(v, v.getTag());
                    }
                }
            });
            viewHolder = new TopItemViewHolder(itemView);
        }

        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof NormalItemViewHolder){
            // A null entry skips all binding for this row.
            AdvBean bean= list.get(position);
            if (bean!=null){
                // Tagging on every bind keeps the click payload in step with a recycled row. The
                // location text first gets the click count and is overwritten below by the
                // distance when that is above 0.
                holder.itemView.setTag(bean);
                ((NormalItemViewHolder) holder).title.setText(bean.getTitle());
                ((NormalItemViewHolder) holder).incomeCount.setText(bean.getIncomecount()+"人已领取");
                ((NormalItemViewHolder) holder).location.setText(bean.getClick_count());
                // Commission text: if_finish "1" shows the claimed-out label; otherwise
                // charges_tag "0" prefixes ￥ (commission 5 gives "￥ 5") and "1" appends e豆. With a
                // null if_finish, the commission text is not touched.
                if (bean.getIf_finish()!=null){
                    if (bean.getIf_finish().equals("1")){
                        ((NormalItemViewHolder) holder).commission.setText("已领完");
                    } else if (bean.getCharges_tag().equals("0")) {
                        ((NormalItemViewHolder) holder).commission.setText("￥ "+bean.getCommission());

                    }else if (bean.getCharges_tag().equals("1")) {
                        ((NormalItemViewHolder) holder).commission.setText(bean.getCommission()+" e豆");
                    }
                }


                if (SpanUtils.getInstance().isNotEmpty(bean.getCover_picture())){
                    // cover_picture holds comma-separated URLs and only the first is shown here; a
                    // value like "," splits to an empty array, which the length check skips.
                    String[] urls=  bean.getCover_picture().split(",");
                    if (urls.length>0){
                        // Glide caches the image on disk, and default_icon serves as both the
                        // placeholder and the error image.
                        Glide.with(mContext).load(urls[0]).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(ResourceUtils.getInstance().getDrawable(R.drawable.default_icon))
                        .error(ResourceUtils.getInstance().getDrawable(R.drawable.default_icon)).into(((NormalItemViewHolder) holder).icon);
                    }
                }
                // The distance is parsed as a float: "2.5" shows the location layout with "2.5km",
                // while "0", a negative value or an empty value hides it.
                if (SpanUtils.getInstance().isNotEmpty(bean.getDistance())){
                    if (bean.getDistance()!=null){
                     if (Float.parseFloat(bean.getDistance())>0){
                         ((NormalItemViewHolder) holder).locationLayout.setVisibility(View.VISIBLE);
                         ((NormalItemViewHolder) holder).location.setText(bean.getDistance()+"km");
                     }else {
                         ((NormalItemViewHolder) holder).locationLayout.setVisibility(View.GONE);
                     }
                    }else {
                        ((NormalItemViewHolder) holder).locationLayout.setVisibility(View.GONE);
                    }
                }else {
                    ((NormalItemViewHolder) holder).locationLayout.setVisibility(View.GONE);
                }
                //判断是否是接单状态
                // The title turns gray when any of the three flags is "1", and black otherwise; a
                // null flag counts as not "1", so every bind sets the color.
                // onRefshID sets red_error or income_count to "1", so a refreshed item grays
                // out on rebind.
                if ("1".equals(bean.getIf_finish())||"1".equals(bean.getRed_error())||"1".equals(bean.getIncome_count())){
                    ((NormalItemViewHolder) holder).title.setTextColor(ResourceUtils.getInstance().getColor(R.color.colorGray));
                }else {
                    ((NormalItemViewHolder) holder).title.setTextColor(ResourceUtils.getInstance().getColor(R.color.black));
                }


            }

    }else  if (holder instanceof TopItemViewHolder) {
            // The top row binds the same title, count and commission fields as the normal row,
            // plus up to three images and a badge.
            AdvBean bean= list.get(position);
            if (bean!=null){
                holder.itemView.setTag(bean);
                ((TopItemViewHolder) holder).title.setText(bean.getTitle());
                ((TopItemViewHolder) holder).incomeCount.setText(bean.getIncomecount()+"人已领取");
                ((TopItemViewHolder) holder).location.setText(bean.getClick_count());
                if (bean.getIf_finish()!=null){
                    if (bean.getIf_finish().equals("1")){
                        ((TopItemViewHolder) holder).commission.setText("已领完");
                    } else if (bean.getCharges_tag().equals("0")) {
                        ((TopItemViewHolder) holder).commission.setText("￥ "+bean.getCommission());

                    }else if (bean.getCharges_tag().equals("1")) {
                        ((TopItemViewHolder) holder).commission.setText(bean.getCommission()+" e豆");
                    }
                }


                if (SpanUtils.getInstance().isNotEmpty(bean.getCover_picture())){
                    String[] urls=  bean.getCover_picture().split(",");
                    if (urls.length>0){
                        Glide.with(mContext).load(urls[0]).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(ResourceUtils.getInstance().getDrawable(R.drawable.default_icon))
                                .error(ResourceUtils.getInstance().getDrawable(R.drawable.default_icon)).into(((TopItemViewHolder) holder).icon1);
                        // Each extra URL fills the next icon; with a single URL, icon2 and icon3
                        // get no new load in this bind.
                        if (urls.length>1){
                            Glide.with(mContext).load(urls[1]).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(ResourceUtils.getInstance().getDrawable(R.drawable.default_icon))
                                    .error(ResourceUtils.getInstance().getDrawable(R.drawable.default_icon)).into(((TopItemViewHolder) holder).icon2);
                        }
                        if (urls.length>2){
                            Glide.with(mContext).load(urls[2]).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(ResourceUtils.getInstance().getDrawable(R.drawable.default_icon))
                                    .error(ResourceUtils.getInstance().getDrawable(R.drawable.default_icon)).into(((TopItemViewHolder) holder).icon3);
                        }
                    }
                }
                // index_stick is checked first, so an item with both flags "1" shows the titleZd
                // badge. This holder only gets ZD items, whose type required one flag to be "1",
                // so one of the two branches runs.
                if (SpanUtils.getInstance().isNotEmpty(bean.getIndex_stick())&&bean.getIndex_stick().equals("1")){
                    ((TopItemViewHolder) holder).titleTj.setVisibility(View.GONE);
                    ((TopItemViewHolder) holder).titleZd.setVisibility(View.VISIBLE);
                }else if (SpanUtils.getInstance().isNotEmpty(bean.getIs_special_recommend())&&bean.getIs_special_recommend().equals("1")){
                    ((TopItemViewHolder) holder).titleTj.setVisibility(View.VISIBLE);
                    ((TopItemViewHolder) holder).titleZd.setVisibility(View.GONE);
                }
                // Same distance rule as the normal row: a value above 0 shows "<distance>km",
                // anything else hides the layout.
                if (SpanUtils.getInstance().isNotEmpty(bean.getDistance())){
                    if (Float.parseFloat(bean.getDistance())>0){
                        ((TopItemViewHolder) holder).locationLayout.setVisibility(View.VISIBLE);
                        ((TopItemViewHolder) holder).location.setText(bean.getDistance()+"km");
                    }else {
                        ((TopItemViewHolder) holder).locationLayout.setVisibility(View.GONE);
                    }
                }else {
                    ((TopItemViewHolder) holder).locationLayout.setVisibility(View.GONE);
                }
                //判断是否是接单状态
                if (bean.getIf_finish()!=null&&bean.getRed_error()!=null&&bean.getIncome_count()!=null){
                    // Reached only when all three flags are non-null; then any "1" grays the title
                    // and otherwise it turns black.
                    if (bean.getIf_finish().equals("1")||bean.getRed_error().equals("1")||bean.getIncome_count().equals("1")){
                        ((TopItemViewHolder) holder).title.setTextColor(ResourceUtils.getInstance().getColor(R.color.colorGray));
                    }else {
                        ((TopItemViewHolder) holder).title.setTextColor(ResourceUtils.getInstance().getColor(R.color.black));
                    }
                }

            }

            }

    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an item's id shifts when items before it are inserted
        // or removed.
        return position;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    //-------------------------------------新增，清空-------------------------------------------

    public void clear(){
        // Empties the list in place, then redraws.
        list.clear();
        notifyDataSetChanged();
    }

    public void addAll(List<AdvBean>mlist){
        // A null mlist adds nothing but still triggers a redraw.
        if(mlist != null){
            List<AdvBean> newlist = new ArrayList<AdvBean>();
            // 去除重复的条目
            for (AdvBean advBean : mlist) {
                // Uses AdvBean.equals against items already held; beans inside mlist are not
                // compared with each other, so two equal ones in the same batch are both added.
                if (!list.contains(advBean)) {
                    newlist.add(advBean);
                }
            }
            list.addAll(newlist);
        }
        notifyDataSetChanged();
    }

    /**
     * Marks every item whose article id equals articleId. redError "1" sets red_error to "1".
     * Otherwise a non-empty awardPrice above 0 (e.g. "0.5") sets income_count to "1". articleId
     * and redError must be non-null, since equals is called on them.
     */
    public void onRefshID(String articleId,String awardPrice,String redError){
        // Every matching item is marked, not just the first, and one redraw follows the loop.
        for(int i=0;i<list.size();i++){
            if (articleId.equals(list.get(i).getArticle_id())){
                // A redError of "1" takes precedence and awardPrice is ignored; for example ("7",
                // "0.5", "0") sets income_count on items whose article id is "7".
                if (redError.equals("1")){
                    list.get(i).setRed_error("1");
                }else if (SpanUtils.getInstance().isNotEmpty(awardPrice)&&Float.valueOf(awardPrice)>0){
                    list.get(i).setIncome_count("1");
                }
            }
        }
        notifyDataSetChanged();
    }


    /**
     *列表项布局类型
     * */
    public enum ITEM_TYPE {
        ZD,//置顶
        PT//普通
    }

    /**
     * An item uses ZD when either flag is "1". && binds tighter than ||, so each emptiness check
     * pairs with its own equals.
     */
    @Override
    public int getItemViewType(int position) {
        String recommend=list.get(position).getIs_special_recommend();
        String stick=list.get(position).getIndex_stick();
        if (SpanUtils.getInstance().isNotEmpty(recommend)&&recommend.equals("1") || SpanUtils.getInstance().isNotEmpty(stick)&&stick.equals("1")){
            return ITEM_TYPE.ZD.ordinal();
        }else {
            return ITEM_TYPE.PT.ordinal();
        }
    }

    //----------------------------------------------item点击事件创建--------------------------------------------------------
    public OnItemClickListener mItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public interface OnItemClickListener {
        /**
         * data is the AdvBean bound to the clicked row, passed as Object from the view's tag.
         */
        void onItemClick(View view, Object data);
    }

    //------------------------------------------viewholder定义------------------------------------------------
    class NormalItemViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title,commission,location,incomeCount;
        LinearLayout locationLayout;

        public NormalItemViewHolder(View itemView) {
            super(itemView);
            // Child views are resolved once per holder, so binding does no lookups.
            icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            commission = (TextView) itemView.findViewById(R.id.tv_commission);
            location = (TextView) itemView.findViewById(R.id.tv_location);
            incomeCount = (TextView) itemView.findViewById(R.id.tv_income_count);
            locationLayout = (LinearLayout) itemView.findViewById(R.id.ll_location);
        }
    }
    class TopItemViewHolder extends RecyclerView.ViewHolder {
        ImageView icon1,icon2,icon3;
        TextView title,commission,titleTj,titleZd,location,incomeCount;
        LinearLayout locationLayout;

        public TopItemViewHolder(View itemView) {
            super(itemView);
            // Same one-time lookup for the top layout's three icons, two badges and shared fields.
            icon1 = (ImageView) itemView.findViewById(R.id.iv_icon1);
            icon2 = (ImageView) itemView.findViewById(R.id.iv_icon2);
            icon3 = (ImageView) itemView.findViewById(R.id.iv_icon3);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            commission = (TextView) itemView.findViewById(R.id.tv_commission);
            titleTj = (TextView) itemView.findViewById(R.id.tv_title_tj);
            titleZd = (TextView) itemView.findViewById(R.id.tv_title_zd);
            location = (TextView) itemView.findViewById(R.id.tv_location);
            incomeCount = (TextView) itemView.findViewById(R.id.tv_income_count);
            locationLayout = (LinearLayout) itemView.findViewById(R.id.ll_location);
        }
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {
        //空的viewholder
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}

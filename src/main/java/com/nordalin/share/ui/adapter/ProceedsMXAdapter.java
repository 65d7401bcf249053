/*
 * Binds a list of EarningsBean to RecyclerView rows that show title, create time and a formatted
 * income. Each row's layout holds its bound position as a tag. A click reads that tag back and
 * passes the bean at that index to the registered listener.
 */
package com.nordalin.share.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordalin.share.R;
import com.nordalin.share.bean.EarningsBean;
import com.nordalin.share.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class ProceedsMXAdapter extends RecyclerView.Adapter<ProceedsMXAdapter.MxViewHolder> {
    private List<EarningsBean> datas = new ArrayList<EarningsBean>();

    public ProceedsMXAdapter(List<EarningsBean> datas)  {
        // The list is kept by reference, so getItemCount and clicks follow any later change the
        // caller makes to it.
        this.datas = datas;
    }

    @Override
    public MxViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_proceeds_mx_item, parent, false);
        return new MxViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MxViewHolder holder, int position) {
        EarningsBean bean=datas.get(position);
        holder.titleView.setText(bean.getTitle());
        holder.timeView.setText(bean.getCreate_time());
        // The string resource is a format pattern and the total earnings value fills its
        // placeholder.
        String incomeText = String.format(ResourceUtils.getInstance().getString(R.string.proceeds_mx_item_income),
                bean.getTotal_earnins());
        holder.incomeView.setText(incomeText);
        // The position goes in the tag so the shared click code can find which bean this row
        // shows.
        holder.layout.setTag(position);
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mItemClickListener != null){
                    // The bean is looked up in datas when the click happens, using the position
                    // stored at bind time.
                    mItemClickListener.onItemClick(datas.get((Integer)v.getTag()));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /** 自定义点击事件 */
    public interface OnItemClickListener {
        public void onItemClick(EarningsBean data);
    }
    /** 点击事件 */
    private OnItemClickListener mItemClickListener;
    /**
     * Passing null turns click reporting off, because onClick checks for it first.
     */
    public void setOnItemClickListener(OnItemClickListener listener) { mItemClickListener = listener; }

    //自定义ViewHolder，加载布局到控件
    static public class MxViewHolder extends RecyclerView.ViewHolder{
        private RelativeLayout layout;
        private TextView titleView;
        private TextView timeView;
        private TextView incomeView;

        //加载子布局到adpater中
        public MxViewHolder(View view) {
            super(view);
            // All four views are looked up once per holder, and binding reuses them.
            layout = (RelativeLayout)view.findViewById(R.id.expandable_layout);
            titleView = (TextView)view.findViewById(R.id.title_view);
            timeView = (TextView)view.findViewById(R.id.time_view);
            incomeView = (TextView)view.findViewById(R.id.income_view);
        }
    }

}

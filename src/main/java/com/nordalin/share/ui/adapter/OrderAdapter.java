/*
 * Shows a list of OrderMethod names in which one row at a time can be marked as selected. A
 * selected row gets colored text and a visible check mark. setSelection and onRefsh change what
 * getView draws, and row clicks are passed back to the listener by position.
 */
package com.nordalin.share.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordalin.share.R;
import com.nordalin.share.bean.OrderMethod;
import com.nordalin.share.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 排序
 */
public class OrderAdapter extends BaseAdapter {
    private Context context;
    private List<OrderMethod> list = new ArrayList<OrderMethod>();
    /**
     * -1 is below every valid position, so no row starts out selected.
     */
    private int selectedPosition = -1;

    public OrderAdapter(List<OrderMethod> list, Context context) {
        this.context = context;
        // The caller's list is kept by reference, not copied, and onRefsh later clears this same
        // object.
        this.list = list;
    }

    /**
     * 主要用到这个更新被点击的Item
     *
     * @param position
     */
    public void setSelection(int position) {
        // Stores the position only and does not redraw. Rows pick up the change the next time
        // getView runs, for example after notifyDataSetChanged or onRefsh.
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public OrderMethod getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids are not stable when the list changes.
        return position;
    }

    class ViewHolder {
        TextView nameView;
        ImageView checkView;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A null parent means the row's layout params are not taken from the list view.
            view = inflater.inflate(R.layout.task_order_list_item_layout, null, false);
            holder = new ViewHolder();
            holder.nameView = (TextView) view.findViewById(R.id.tv_name);
            holder.checkView = (ImageView) view.findViewById(R.id.iv_gou);
            view.setTag(holder);
        } else {
            // A recycled row reuses the views it found earlier instead of calling findViewById
            // again.
            holder = (ViewHolder) view.getTag();
        }
        // Bound on every call so a recycled row reports its current position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onItemClick(position);
                }
            }
        });
        OrderMethod order = getItem(position);
        if (order != null) {
            // Text errors are printed and skipped, so one bad item does not stop the row from
            // being drawn.
            try {
                holder.nameView.setText(order.getName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Both branches set color and check visibility, so a recycled row never keeps the marking
        // of its previous position.
        if (selectedPosition == position) {
            holder.nameView
                    .setTextColor(ResourceUtils.getInstance().getColor(R.color.colorPrimary));
            holder.checkView.setVisibility(View.VISIBLE);
        } else {
            holder.nameView
                    .setTextColor(ResourceUtils.getInstance().getColor(R.color.black));
            holder.checkView.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * @param list
     * @Title onRefsh
     * @Description 刷新界面
     */
    public void onRefsh(List<OrderMethod> list) {
        // The old list object is emptied before it is replaced, so any other holder of that list
        // sees it empty. The same list object given again is kept as it is.
        if (this.list != list) {
            this.list.clear();
        }
        this.list = list;
        notifyDataSetChanged();
    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the row position captured in getView, not an OrderMethod.
     */
    public interface OnItemClickListener {
        public void onItemClick(int postion);
    }

}

/*
 * Shows city names in a filter popup grid with a single highlighted cell tracked by position. The
 * highlight is set by index through setSelection or by name through setSelectionPosition. getView
 * styles the cell at selectedPosition as pressed and resets every other cell. Clicks go to a
 * CityFilterItemClickListener with the bean and position.
 */
package com.nordalin.share.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordalin.share.R;
import com.nordalin.share.bean.CityBean;
import com.nordalin.share.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-select grid of cities. selectedPosition holds the highlighted position, and -1 means none.
 */
public class CityFilterGridViewAdapter extends BaseAdapter {
    private List<CityBean> list = new ArrayList<>();
    private int selectedPosition = -1;
    private Context context;

    public CityFilterGridViewAdapter(List<CityBean> list, Context ctx) {
        this.context = ctx;
        // The list is kept by reference, so the caller and onRefsh share the same object.
        this.list = list;
    }

    //标识选择的Item
    public void setSelection(int position) {
        // Stores the index without redrawing, so notifyDataSetChanged must follow;
        // setSelectionPosition redraws on its own.
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CityBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CityFilterViewHolder holder = null;
        final CityBean bean = getItem(position);
        if (convertView == null) {
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.task_city_filter_popu_gridview_item, null, false);
            holder = new CityFilterViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.container = (LinearLayout) convertView.findViewById(R.id.ll);

            convertView.setTag(holder);
        } else {
            holder = (CityFilterViewHolder) convertView.getTag();
        }
        if (bean != null) {
            try {
                holder.nameText.setText(bean.getName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Rebound on each call so a recycled cell passes its current bean and position. The
        // listener is read at click time, so one set later still applies.
        convertView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(bean, position);
                }
            }
        });


        // The else branch restores the default background and black text, so a recycled cell that
        // was highlighted elsewhere does not stay highlighted.
        if (selectedPosition == position) {
            holder.container.setBackgroundResource(R.drawable.selector_city_gridview_item_bg_pressed);
            holder.nameText.setTextColor(ResourceUtils.getInstance().getColor(R.color.colorPrimary));
        } else {
            holder.container.setBackgroundResource(R.drawable.selector_city_gridview_item_bg);
            holder.nameText.setTextColor(ResourceUtils.getInstance().getColor(R.color.black));
        }

        return convertView;
    }

    public void onRefsh(List<CityBean> arr) {
        // A different list is cleared in place first, which also empties the caller's original
        // list; passing the same list skips that. selectedPosition is not reset, so it now indexes
        // the new list.
        if (list != arr) {
            list.clear();
        }
        list = arr;
        notifyDataSetChanged();
    }

    /**
     * If no entry matches, selectedPosition keeps its previous value. The grid is redrawn either way.
     */
    public void setSelectionPosition(String cityName) {
        for (int m = 0; m < list.size(); m++) {
            // cityName must be non-null, since equals is called on it. The first match wins, so
            // names [A, B, A] with "A" select position 0.
            if (cityName.equals(list.get(m).getName())) {
                selectedPosition = m;
                break;
            }
        }
        notifyDataSetChanged();
    }

    class CityFilterViewHolder {
        TextView nameText;
        LinearLayout container;

    }

    private CityFilterItemClickListener listener;

    public void setOnItemClickListener(CityFilterItemClickListener listener) {
        this.listener = listener;
    }

    public interface CityFilterItemClickListener {

        void onItemClick(CityBean bean, int position);
    }
}

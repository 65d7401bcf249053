/*
 * Shows hobbies in a multi-select grid, highlighting every cell whose name is in the chosen
 * HobbyBean list. The chosen list is read and replaced through getSelection and setSelection. Each
 * getView rebuilds a name list from it and compares by name, so beans with equal names highlight
 * together. No click handler is bound here, so selection changes arrive only through setSelection
 * or edits to the returned list.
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
import com.nordalin.share.bean.HobbyBean;
import com.nordalin.share.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class HobbyGridViewAdapter extends BaseAdapter {
    private List<HobbyBean> list = new ArrayList<>();
    private List<String> strings = new ArrayList<>();
    /**
     * Must stay non-null, since getView calls size() on it.
     */
    List<HobbyBean> hobbyBeanList = new ArrayList<>();
    private Context context;

    public HobbyGridViewAdapter(List<HobbyBean> list, Context ctx) {
        this.context = ctx;
        this.list = list;
        strings.clear();
    }

    //标识选择的Item
    public void setSelection(List<HobbyBean> hobbyBeanList) {
        // Keeps the caller's reference and does not redraw, so notifyDataSetChanged must follow.
        this.hobbyBeanList = hobbyBeanList;
    }

    //取得选择的Item
    public List<HobbyBean> getSelection() {
        // Returns the held list object itself, so edits to it change the highlighting on the next
        // redraw.
        return hobbyBeanList;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public HobbyBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HobbyViewHolder holder = null;
        if (convertView == null) {
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.task_category_filter_popu_gridview_item, null, false);
            holder = new HobbyViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.container = (LinearLayout) convertView.findViewById(R.id.ll);

            convertView.setTag(holder);
        } else {
            holder = (HobbyViewHolder) convertView.getTag();
        }

        HobbyBean bean = getItem(position);
        if (bean != null) {
            try {
                // Names shorter than three characters get size 14 and others get 10, so "Go" (2)
                // gets 14 while "Ski" (3) and "Yoga" (4) get 10. A null name throws inside the
                // try, and the cell keeps its recycled text.
                if (bean.getName().length() < 3) {
                    holder.nameText.setTextSize(14);
                } else {
                    holder.nameText.setTextSize(10);
                }
                holder.nameText.setText(bean.getName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        if (hobbyBeanList.size() > 0) {
            strings.clear();
            for (int i = 0; i < hobbyBeanList.size(); i++) {
                strings.add(hobbyBeanList.get(i).getName());
            }
        } else {
            strings.clear();
        }

        // Both branches set the background and text colour, so a recycled cell never keeps a
        // highlight from another position.
        if (strings.contains(list.get(position).getName())) {
            holder.container.setBackgroundResource(R.drawable.hobby_gridview_item_bg_pressed);
            holder.nameText.setTextColor(ResourceUtils.getInstance().getColor(R.color.colorPrimary));
        } else {
            holder.container.setBackgroundResource(R.drawable.hobby_gridview_item_bg);
            holder.nameText.setTextColor(ResourceUtils.getInstance().getColor(R.color.black));
        }

        return convertView;
    }

    public void onRefsh(List<HobbyBean> arr) {
        // A different list is cleared in place first, which also empties the caller's original
        // list. Passing the held list again skips the clear so its data is kept.
        if (list != arr) {
            list.clear();
        }
        list = arr;
        notifyDataSetChanged();
    }

    class HobbyViewHolder {
        TextView nameText;
        LinearLayout container;

    }


}

/*
 * Renders category names in a filter popup grid and highlights every cell whose name appears in a
 * list of chosen CategoryBean objects. getView inflates a cell once and sizes its text by name
 * length. It then rebuilds a name list from the chosen beans and compares by name, so beans with
 * equal names count as one choice. Clicks are forwarded with the bean and position to a
 * CategoryFilterItemClickListener.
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
import com.nordalin.share.bean.CategoryBean;
import com.nordalin.share.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class CategoryFilterGridViewAdapter extends BaseAdapter {
    private List<CategoryBean> list = new ArrayList<>();
    /**
     * Scratch list of chosen names, cleared and refilled from categoryBeens on every getView call.
     */
    private List<String> strings = new ArrayList<>();
    /**
     * Must stay non-null, since getView calls size() on it.
     */
    List<CategoryBean> categoryBeens = new ArrayList<>();
    private int selectedPosition = -1;
    private Context context;

    public CategoryFilterGridViewAdapter(List<CategoryBean> list, Context ctx) {
        this.context = ctx;
        this.list = list;
        strings.clear();
    }

    //标识选择的Item
    public void setSelection(List<CategoryBean> categoryBeens) {
        // Only swaps the reference; the highlight changes after the next notifyDataSetChanged.
        this.categoryBeens = categoryBeens;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CategoryBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CategoryFilterViewHolder holder = null;
        final CategoryBean bean = getItem(position);
        if (convertView == null) {
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.task_category_filter_popu_gridview_item, null, false);
            holder = new CategoryFilterViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.container = (LinearLayout) convertView.findViewById(R.id.ll);

            convertView.setTag(holder);
        } else {
            holder = (CategoryFilterViewHolder) convertView.getTag();
        }


        if (bean != null) {
            try {

                // Names longer than three characters get size 10 and others get 14, so "Food" (4)
                // gets 10 and "Tea" (3) gets 14. A null name throws inside the try, and the cell
                // then keeps the text a recycled view already held.
                if (bean.getName().length() > 3) {
                    holder.nameText.setTextSize(10);
                } else {
                    holder.nameText.setTextSize(14);
                }
                holder.nameText.setText(bean.getName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Rebound on each call so a recycled cell reports its current bean and position. The
        // listener field is read at click time, so one set after binding still receives clicks.
        convertView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(bean, position);
                }
            }
        });

        if (categoryBeens.size() > 0) {
            strings.clear();
            for (int i = 0; i < categoryBeens.size(); i++) {
                strings.add(categoryBeens.get(i).getName());
            }
        } else {
            strings.clear();
        }

        // Both branches set the background and text colour, which stops a recycled cell from
        // keeping a highlight from another position.
        if (strings.contains(list.get(position).getName())) {
            holder.container.setBackgroundResource(R.drawable.selector_city_gridview_item_bg_pressed);
            holder.nameText.setTextColor(ResourceUtils.getInstance().getColor(R.color.colorPrimary));
        } else {
            holder.container.setBackgroundResource(R.drawable.selector_city_gridview_item_bg);
            holder.nameText.setTextColor(ResourceUtils.getInstance().getColor(R.color.black));
        }

        return convertView;
    }

    public void onRefsh(List<CategoryBean> arr) {
        // When arr is a different list, the held list is emptied in place; that is the same object
        // the constructor received, so the caller's list is cleared too. Passing the held list
        // back skips the clear, which would otherwise empty the data being adopted.
        if (list != arr) {
            list.clear();
        }
        list = arr;
        notifyDataSetChanged();
    }

    class CategoryFilterViewHolder {
        TextView nameText;
        LinearLayout container;
    }

    private CategoryFilterItemClickListener listener;

    public void setOnItemClickListener(CategoryFilterItemClickListener listener) {
        this.listener = listener;
    }

    public interface CategoryFilterItemClickListener {

        void onItemClick(CategoryBean bean, int position);
    }
}

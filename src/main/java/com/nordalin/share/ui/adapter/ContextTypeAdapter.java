/*
 * Lists plain strings for a single-choice picker, with a check mark on the chosen row. Selection
 * is an index set through setSelection. Clicks report only the position to a
 * ContextTypeItemClickListener, leaving the caller to update the selection and redraw.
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
import com.nordalin.share.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-choice list of strings. The row at selectedPosition shows the check icon and primary colour, and
 * -1 means no row is chosen.
 */
public class ContextTypeAdapter extends BaseAdapter {
    private List<String> list = new ArrayList<>();
    private int selectedPosition = -1;
    private Context context;

    public ContextTypeAdapter(List<String> list, Context ctx) {
        this.context = ctx;
        // Kept by reference; onRefsh clears this object in place when given a different list.
        this.list = list;
    }

    //标识选择的Item
    public void setSelection(int position) {
        // Does not redraw, so notifyDataSetChanged must follow for the check mark to move.
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public String getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ContextTypeViewHolder holder = null;
        if (convertView == null) {
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.task_context_type_list_item_layout, null, false);
            holder = new ContextTypeViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.iv_gou);

            convertView.setTag(holder);
        } else {
            holder = (ContextTypeViewHolder) convertView.getTag();
        }
        String bean = getItem(position);
        // A null entry skips setText, so a recycled row keeps the text it showed before.
        if (bean != null) {
            try {
                holder.nameText.setText(bean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Bound on every call so recycled rows report their current position
        convertView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });


        // Both branches set the colour and the icon visibility, which recycled rows need. GONE
        // rather than INVISIBLE lets the icon's space collapse on unchosen rows.
        if (selectedPosition == position) {
            holder.nameText.setTextColor(ResourceUtils.getInstance().getColor(R.color.colorPrimary));
            holder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            holder.nameText.setTextColor(ResourceUtils.getInstance().getColor(R.color.black));
            holder.checkIcon.setVisibility(View.GONE);
        }

        return convertView;
    }

    public void onRefsh(List<String> arr) {
        // A different list is emptied in place before being replaced, which also clears the
        // caller's original list. Passing the held list again skips the clear so its data
        // survives.
        if (list != arr) {
            list.clear();
        }
        list = arr;
        notifyDataSetChanged();
    }

    class ContextTypeViewHolder {
        TextView nameText;
        ImageView checkIcon;

    }

    private ContextTypeItemClickListener listener;

    public void setOnItemClickListener(ContextTypeItemClickListener listener) {
        this.listener = listener;
    }

    public interface ContextTypeItemClickListener {

        void onItemClick(int position);
    }
}

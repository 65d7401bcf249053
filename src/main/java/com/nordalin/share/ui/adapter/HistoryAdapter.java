/*
 * Lists search history terms, each with a close button. Tapping close removes the row from the
 * adapter and deletes the entry at the same index from the comma-separated history in AppPrefs.
 * The shop flag picks the shop or the general history for both the read and the write. Removing
 * the last term posts a SearchEvent and stores an empty string.
 */
package com.nordalin.share.ui.adapter;

import android.content.Context;
import android.view.View;

import com.nordalin.share.R;
import com.nordalin.share.event.SearchEvent;
import com.nordalin.share.utils.AppPrefs;
import com.nordalin.share.utils.SpanUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HistoryAdapter extends BaseListAdapter<String> {
    private Context mContext;
    /** True when the rows are the shop search history rather than the general one. */
    private boolean shop;

    public HistoryAdapter(Context mContext, ListAdapterHost host) {
        super(host);
        this.mContext = mContext;
    }

    public HistoryAdapter(Context mContext, ListAdapterHost host, boolean shop) {
        this(mContext, host);
        this.shop = shop;
    }

    @Override
    protected void convert(CommonViewHolder holder, String item, final int position) {
        if (item != null) {
            holder.setText(R.id.tv_name, item);
        }

        // Bound per convert call, so the captured position matches the row as it is currently
        // bound.
        holder.getView(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeItem(position);
                String string = shop ? AppPrefs.getInstance().getShopHistory(mContext) : AppPrefs.getInstance().getHistory(mContext);
                if (string == null) return;
                // split drops trailing empty strings, so "a,b,c," yields three entries. The stored
                // order must match the rows, since the same position is removed from both.
                String[] history = string.split(",");
                if (history == null || history.length <= 0) return;
                List<String> strings = new ArrayList<>();
                for (int i = 0; i < history.length; i++) {
                    strings.add(history[i]);
                }
                if (strings != null && strings.size() > 0) {
                    // Removing position 1 from [a, b, c] leaves [a, c], which is joined back as
                    // "a,c,".
                    strings.remove(position);
                    if (strings.size() > 0) {
                        String result = "";
                        for (int i = 0; i < strings.size(); i++) {
                            result += strings.get(i) + ",";
                        }
                        if (SpanUtils.getInstance().isNotEmpty(result)) {
                            // Keeps the trailing comma, so the next term appended stays apart.
                            setHistory(result);
                        }
                    } else {
                        // When no term is left, the event is posted before the stored history is
                        // set to empty.
                        EventBus.getDefault().post(new SearchEvent());
                        setHistory("");
                    }
                }

            }
        });


    }

    private void setHistory(String history) {
        if (shop) {
            AppPrefs.getInstance().setShopHistory(history, mContext);
        } else {
            AppPrefs.getInstance().setHistory(history, mContext);
        }
    }

    @Override
    protected int getLayoutId(int position, String item) {
        return R.layout.home_search_list_item;
    }


}

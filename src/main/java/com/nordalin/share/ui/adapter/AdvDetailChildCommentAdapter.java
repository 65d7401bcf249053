/*
 * Lists the replies to an ad comment, one line each, as the replier's nick name, a full-width
 * colon and the reply text.
 */
package com.nordalin.share.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordalin.share.R;
import com.nordalin.share.bean.AdvDetailChildListBean;

import java.util.List;

/**
 * 广告评论的回复
 */
public class AdvDetailChildCommentAdapter extends BaseAdapter {
    LayoutInflater inflater;
    List<AdvDetailChildListBean> list;

    public AdvDetailChildCommentAdapter(Context context, List<AdvDetailChildListBean> list) {
        // The caller's list is kept, not copied, so onRefsh changes that same list.
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row is reused as it is; only its text is set again below.
        if (view == null) {
            view = inflater.inflate(R.layout.activity_ad_detail_child_comment_list_item, parent, false);
        }
        AdvDetailChildListBean child = list.get(position);
        ((TextView) view.findViewById(R.id.tv_child_comment)).setText(child.getNick_name() + "：" + child.getComment_text());
        return view;
    }

    /**
     * Replaces the replies in the comment's own list, so a rebind of the row shows them too.
     */
    public void onRefsh(List<AdvDetailChildListBean> list1) {
        // If list1 is this same list object, clear empties it before addAll runs, and the rows end
        // up empty.
        list.clear();
        list.addAll(list1);
        notifyDataSetChanged();
    }
}

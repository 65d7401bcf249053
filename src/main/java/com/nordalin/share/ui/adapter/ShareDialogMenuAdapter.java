/*
 * Fills a grid of share menu entries, each a TextView whose title is the bean's title and whose
 * top drawable is the bean's resource. A null menu list gives a count of zero, so the grid shows
 * no cells and getItem is never reached.
 */
package com.nordalin.share.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordalin.share.R;
import com.nordalin.share.bean.DialogShareMenuBean;
import com.nordalin.share.utils.ResourceUtils;

import java.util.List;

public class ShareDialogMenuAdapter extends BaseAdapter {
    LayoutInflater inflater;
    List<DialogShareMenuBean> menus=null;
    public ShareDialogMenuAdapter(Context mContext, List<DialogShareMenuBean> menus) {
        this.menus=menus;
        inflater= LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // Null is treated as empty here, while getItem itself has no null check.
        return menus!=null? menus.size():0;
    }

    @Override
    public Object getItem(int position) {
       return menus.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView==null){
            viewHolder=new ViewHolder();
            // With no parent passed, the inflated cell does not take layout params from the grid.
            convertView=inflater.inflate(R.layout.share_dialog_menu_gridview_item,null);
            viewHolder.menuText=(TextView)convertView.findViewById(R.id.tv_menu);
            convertView.setTag(viewHolder);
        }else{
            // A recycled cell brings back the TextView stored in its tag.
            viewHolder=(ViewHolder)convertView.getTag();
        }
        DialogShareMenuBean bean=(DialogShareMenuBean)getItem(position);
        if(bean!=null){
            Drawable drawable= ResourceUtils.getInstance().getDrawable(bean.getResid());
            // setCompoundDrawables draws only within the drawable's bounds, so they are set to its
            // minimum size first.
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            // The icon goes in the top slot, above the title text.
            viewHolder.menuText.setCompoundDrawables(null,drawable,null,null);
            viewHolder.menuText.setText(bean.getTitle());
        }
        return convertView;
    }
    class ViewHolder{
        TextView menuText;
    }
}

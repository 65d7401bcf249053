/*
 * Supplies image cells for an award grid, inflating view_award_item once per row and caching its
 * two ImageViews in an AwardViewHolder kept in the view tag. Drawables are picked purely by
 * position, so the string list only sets the count and what getItem returns, and getView never
 * reads its text.
 */
package com.nordalin.share.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nordalin.share.R;

import java.util.ArrayList;
import java.util.List;

public class AwardAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater inflater;
	private List<String> mItems = new ArrayList<String>();

	public AwardAdapter(Context context, List<String> data) {
		this.mContext = context;
		inflater = LayoutInflater.from(mContext);
		// The constructor replaces the default empty list with data, so a null data list makes
		// getCount return 0 and getItem return null instead of throwing.
		mItems = data;
	}

	@Override
	public int getCount() {
		return mItems == null ? 0 : mItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mItems == null ? null : mItems.get(position);

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AwardViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.view_award_item, null);
			holder = new AwardViewHolder();
			holder.backgroundView = (ImageView) convertView
					.findViewById(R.id.awardBg);
			holder.awardView = (ImageView) convertView
					.findViewById(R.id.awardImg);
			convertView.setTag(holder);
		} else {
			holder = (AwardViewHolder) convertView.getTag();
		}

		// Position 4 gets the second background and the sign icon. Every other position gets the
		// first background, with position 6 and position 1 mapped to their own icons and the rest
		// to the rmb icon, so position 3 shows icon_win_award_rmb.
		if (position != 4) {
			holder.backgroundView.setImageResource(R.drawable.icon_win_item_bg1);
			if(position == 6){
				holder.awardView.setImageResource(R.drawable.icon_win_thx);
			}else if(position == 1){
				holder.awardView.setImageResource(R.drawable.icon_win_iphone);
			}else{
				holder.awardView.setImageResource(R.drawable.icon_win_award_rmb);
			}

		} else {
			holder.backgroundView.setImageResource(R.drawable.icon_win_item_bg2);
			holder.awardView.setImageResource(R.drawable.icon_win_sign);

		}

		return convertView;
	}

	class AwardViewHolder {
		ImageView backgroundView;
		ImageView awardView;

	}

}

/*
 * Binds favorited articles to list rows for BaseListAdapter: each row shows the title plus cover
 * images loaded with Glide, with the default icon shown while loading and on error. getLayoutId
 * and convert share one test. A pinned or specially recommended article gets the multi layout and
 * is bound into three image slots. Any other article gets the single layout and fills only the
 * first slot.
 */
package com.nordalin.share.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.nordalin.share.R;
import com.nordalin.share.bean.ArticleBean;

public class FavoritesAdapter extends BaseListAdapter<ArticleBean> {
    private Context mContext;
    private RequestManager reqManager;

    public FavoritesAdapter(Context context, ListAdapterHost imageLoaderHost) {
        super(imageLoaderHost);
        this.mContext = context;
        // One Glide request manager is made from the given context and reused for every row.
        this.reqManager= Glide.with(this.mContext);
    }

    @Override
    protected void convert(CommonViewHolder holder, ArticleBean bean, int position)
    {
        holder.setText(R.id.favorites_title, bean.getTitle());
        String[] pictures = bean.getCover_picture();
        // Uses the same predicate as getLayoutId, so the views looked up here match the layout
        // chosen for this bean.
        if (isMultiImageLayout(bean)) {
            // Up to three covers are shown. For example, 5 pictures fill img1 to img3 and the rest
            // are ignored, while 1 picture fills img1 only and empties img2 and img3.
            if (pictures.length > 0) {
                ImageView firstView = (ImageView)holder.getView(R.id.favorites_img1);
                this.reqManager.load(pictures[0]).asBitmap().placeholder(this.mContext.getResources().getDrawable(R.drawable.default_icon)).error(this.mContext.getResources().getDrawable(R.drawable.default_icon)).into(firstView);
            } else {
                ImageView firstView = (ImageView)holder.getView(R.id.favorites_img1);
                // Rows are recycled, so an empty slot must drop any pending load and the old
                // bitmap; otherwise a cover from an earlier article could stay, or arrive late, in
                // this row.
                Glide.clear(firstView);
                firstView.setImageDrawable(null);
            }
            if (pictures.length > 1) {
                ImageView secondView = (ImageView)holder.getView(R.id.favorites_img2);
                this.reqManager.load(pictures[1]).asBitmap().placeholder(this.mContext.getResources().getDrawable(R.drawable.default_icon)).error(this.mContext.getResources().getDrawable(R.drawable.default_icon)).into(secondView);
            } else {
                ImageView secondView = (ImageView)holder.getView(R.id.favorites_img2);
                Glide.clear(secondView);
                secondView.setImageDrawable(null);
            }
            if (pictures.length > 2) {
                ImageView thirdView = (ImageView)holder.getView(R.id.favorites_img3);
                this.reqManager.load(pictures[2]).asBitmap().placeholder(this.mContext.getResources().getDrawable(R.drawable.default_icon)).error(this.mContext.getResources().getDrawable(R.drawable.default_icon)).into(thirdView);
            } else {
                ImageView thirdView = (ImageView)holder.getView(R.id.favorites_img3);
                Glide.clear(thirdView);
                thirdView.setImageDrawable(null);
            }
        }else if (pictures.length > 0) {
            ImageView coverView = (ImageView)holder.getView(R.id.favorites_img1);
            this.reqManager.load(pictures[0]).asBitmap().placeholder(this.mContext.getResources().getDrawable(R.drawable.default_icon)).error(this.mContext.getResources().getDrawable(R.drawable.default_icon)).into(coverView);
        } else {
            ImageView coverView = (ImageView)holder.getView(R.id.favorites_img1);
            Glide.clear(coverView);
            coverView.setImageDrawable(null);
        }
    }

    @Override
    protected int getLayoutId(int position, ArticleBean bean)
    {
        if (isMultiImageLayout(bean)) {
            return R.layout.view_list_favorites_multi;
        }
        return R.layout.view_list_favorites_single;
    }

    private boolean isMultiImageLayout(ArticleBean bean)
    {
        // Either flag equal to "1" selects the multi layout. Example: top "0" with
        // is_special_recommend "1" returns true. Null for both returns false, since calling equals
        // on the literal tolerates null.
        if ("1".equals(bean.getTop())) {
            return true;
        }
        if ("1".equals(bean.getIs_special_recommend())) {
            return true;
        }
        return false;
    }
}

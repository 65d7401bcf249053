/*
 * Wraps one inflated list row: get() either reuses the holder kept in a recycled view's tag or
 * inflates a new row through the host's LayoutInflater. Child views are looked up by id once and
 * cached in a SparseArray, and every setter reaches its child through getView, so repeated binds
 * do no extra lookups. Image setters hand the host's Glide RequestManager to ImageLoader. The host
 * is read at construction and on each image load.
 */
package com.nordalin.share.ui.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.nordalin.share.R;
import com.nordalin.share.utils.ImageLoader;

public class CommonViewHolder {

    /**
     * Cache from view id to child view, filled lazily by getView and belonging to this one row.
     */
    private SparseArray<View> views;

    private View convertView;
    /**
     * Set only in the constructor; get() does not change it when it returns a reused holder, so
     * getPosition reports the position the row was first inflated for.
     */
    private int position;
    /**
     * Compared in get() to decide whether a recycled row can serve the requested layout.
     */
    private int layoutId;

    /**
     * Supplies the inflater used for every new row and the RequestManager passed to each image
     * load.
     */
    public interface ViewHolderHost {
        LayoutInflater getInflate();

        RequestManager getImgLoader();
    }

    private ViewHolderHost host;

    public CommonViewHolder(ViewHolderHost host, ViewGroup parent, int layoutId, int position) {
        this.views = new SparseArray<>();
        this.position = position;
        this.layoutId = layoutId;
        this.host = host;
        // attachToRoot is false, so the row gets the parent's layout params but is left for the
        // list to attach.
        this.convertView = host.getInflate().inflate(layoutId, parent, false);
        // Storing the holder in the tag is what lets get() recover it from a recycled view.
        convertView.setTag(this);
    }

    /**
     * Reuses convertView's holder only when it was inflated for the same layoutId; for example, a
     * row made with layout A passed back for layout B gets a fresh inflate, and a null convertView
     * always inflates a new row.
     */
    public static CommonViewHolder get(ViewHolderHost host, View convertView, ViewGroup parent, int layoutId,
                                       int position) {
        CommonViewHolder holder;

        boolean need;
        if (convertView == null) {
            holder = null;
            need = true;
        } else {
            holder = (CommonViewHolder) convertView.getTag();
            need = false;
        }

        // A matching layout id guarantees the cached children match the ids the caller will ask
        // for.
        if (holder != null && holder.layoutId != layoutId) {
            need = true;
        }

        if (need) {
            return new CommonViewHolder(host, parent, layoutId, position);
        } else {
            return (CommonViewHolder) convertView.getTag();
        }
    }


    public int getPosition() {
        return position;
    }

    public int getLayoutId() {
        return layoutId;
    }

    /**
     * 通过viewId获取相应的控件对象，第一次会初始化并进行缓存，以便下次使用
     */

    public <T extends View> T getView(int id) {
        // Missing ids are found once in the row and stored; a null result is stored too, so the
        // lookup repeats next time.
        View v = views.get(id);
        if (v == null) {
            v = convertView.findViewById(id);
            views.put(id, v);
        }
        // The cast is unchecked: T comes from the caller's variable, so asking for the wrong view
        // type fails with ClassCastException where the result is assigned.
        return (T) v;
    }

    public View getConvertView() {
        return convertView;
    }

    /**
     * 把Text设置到某个view(默认是TextView)上
     *
     */

    public void setText(int id, String text) {
        // Null or empty text leaves the view's current text and visibility unchanged rather than
        // clearing it.
        if (!TextUtils.isEmpty(text)) {
            TextView view = getView(id);
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 把Text设置到某个view(默认是TextView)上
     */

    public void setText(int id, SpannableString text) {
        if (text != null) {
            TextView view = getView(id);
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 把Text颜色设置到某个view(默认是TextView)上
     */

    public void setTextColor(int id, int color) {
        // Unlike the text setters, this sets the color and shows the view even when no text is
        // given.
        TextView view = getView(id);
        view.setTextColor(color);
        view.setVisibility(View.VISIBLE);
    }

    public void setText(int id, Spanned text) {
        if (text != null) {
            TextView view = getView(id);
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 把String设置到某个view(默认是TextView)上
     *
     * @param strId 是R.string.xxx
     */

    public void setTextResource(int id, int strId) {
        TextView view = getView(id);
        view.setText(strId);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * 设置Text字体和背景
     *
     */

    public void setTextAndBackground(int id, int textId, int backgroundId, int color) {
        // Takes a string resource, a background drawable resource and a color int, and also forces
        // the view visible.
        TextView view = getView(id);
        view.setText(textId);
        view.setVisibility(View.VISIBLE);
        view.setBackgroundResource(backgroundId);
        view.setTextColor(color);
    }

    public void setTextOrHide(int id, String text, boolean hideForEmpty) {
        // The view is hidden only when text is empty and hideForEmpty is true. Empty text with
        // false falls through to setText, which does nothing.
        if (TextUtils.isEmpty(text) && hideForEmpty) {
            View view = getView(id);
            view.setVisibility(View.GONE);
        } else {
            setText(id, text);
        }
    }

    /**
     * @param defaultStrId 是R.string.xxx
     */

    public void setTextOrDefault(int id, String text, int defaultStrId) {
        // Always shows the view, falling back to defaultStrId for null or empty text.
        TextView view = getView(id);
        if (TextUtils.isEmpty(text)) {
            view.setText(defaultStrId);
        } else {
            view.setText(text);
        }
        view.setVisibility(View.VISIBLE);
    }

    /**
     * 在文本为空的时候显示默认文本
     *
     */

    public void setTextOrDefault(int id, String text, String defaultStr) {
        TextView view = getView(id);
        if (TextUtils.isEmpty(text)) {
            view.setText(defaultStr);
        } else {
            view.setText(text);
        }
        view.setVisibility(View.VISIBLE);
    }

    /**
     * 把Image设置到某个ImageView上
     *
     * @param resId 是R.drawable.xxx
     */

    public void setImageResource(int id, int resId) {
        ImageView imageView = getView(id);
        imageView.setImageResource(resId);
    }

    /**
     * 加载网络图片到某个ImageView上
     *
     */

    public void setImageUrl(int id, String url, int defaultIcon) {
        ImageView imageView = getView(id);
        // The network load uses the host's RequestManager, with defaultIcon as the placeholder.
        ImageLoader.loadImageWithPlaceholder(host.getImgLoader(), imageView, url, defaultIcon);
    }

    /**
     * 加载网络图片到ImageView上
     *
     */

    public void loadImage(ImageView imageView, String url, int defaultIcon) {
        ImageLoader.loadImageWithPlaceholder(host.getImgLoader(), imageView, url, defaultIcon);
    }

    /**
     * 加载网络图片到ImageView上
     *
     */

    public void loadImage(ImageView imageView, String url, int width, int height) {
        ImageLoader.loadImageWithSize(host.getImgLoader(), imageView, url, width, height);
    }

    /**
     * 设置默认图片的image
     *
     */

    public void setImageUrl(int id, String url) {
        // Delegates with bg_normal as the placeholder drawable.
        setImageUrl(id, url, R.drawable.bg_normal);
    }

    /**
     * 设置Button的文本
     */

    public void setButtonText(int id, String text) {
        Button btn = getView(id);
        btn.setText(text);
    }

    /**
     * 设置View的点击事件
     *
     */

    public void setOnClickListener(int id, View.OnClickListener listener) {
        // Replaces any listener already on the view, so repeated binds don't stack listeners.
        getView(id).setOnClickListener(listener);
    }

    /**
     * 设置View的可见性，隐藏View
     */

    public void hide(int id) {
        getView(id).setVisibility(View.GONE);
    }

    /**
     * 设置View的可见性，显示View
     *
     */

    public void show(int id) {
        getView(id).setVisibility(View.VISIBLE);
    }

    /**
     * INVISIBLE keeps the view's space in the layout, unlike hide, which uses GONE.
     */
    public void makeInvisible(int id) {
        getView(id).setVisibility(View.INVISIBLE);
    }

    /**
     * 判断View的可见性
     *
     * @return 返回true为显示，返回false为不显示
     */

    public boolean isVisible(int id) {
        // INVISIBLE and GONE both count as not visible; the parent's visibility is not checked.
        return getView(id).getVisibility() == View.VISIBLE;
    }

    public void enable(int id) {
        getView(id).setEnabled(true);
    }

    public void setEnabled(int id, boolean enabled) {
        getView(id).setEnabled(enabled);
    }

    public void disable(int id) {
        getView(id).setEnabled(false);
    }
}

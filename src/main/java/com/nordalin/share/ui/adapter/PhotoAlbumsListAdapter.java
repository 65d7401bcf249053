/*
 * Lists image folders in a ListView, one row per folder, showing the folder's first image as a
 * thumbnail and its name with the image count. Rows are built with the view holder pattern and
 * filled from the list passed to the constructor. The adapter keeps a reference to that list, not
 * a copy, so changes to it show once the list is redrawn.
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
import com.nordalin.share.bean.ImageFloder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.List;

/**
 * 图片相册列表适配器.
 */
public class PhotoAlbumsListAdapter extends BaseAdapter {
    List<ImageFloder> list;

    Context mContext;

    public PhotoAlbumsListAdapter(List<ImageFloder> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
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
        // The id is just the position, so ids are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoAlbumsViewHolder mHolder;
        // A row is inflated and its views looked up only when no recycled row is given; a recycled
        // row brings its holder back through the tag.
        if (convertView == null) {
            mHolder = new PhotoAlbumsViewHolder();
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.photo_path_list_dir_item, null);
            mHolder.imageView = (ImageView) convertView.findViewById(R.id.id_dir_item_image);
            mHolder.nameView = (TextView) convertView.findViewById(R.id.id_dir_item_name);
            convertView.setTag(mHolder);
        } else {
            mHolder = (PhotoAlbumsViewHolder) convertView.getTag();
        }
        ImageFloder mImageFloder = (ImageFloder) getItem(position);

        if (mImageFloder != null) {
            String path = mImageFloder.getFirstImagePath();
            // The local path is wrapped in Universal Image Loader's file scheme so the loader
            // reads it from storage. The label joins name and count, so a folder named Camera with
            // 12 images reads Camera(12).
            ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(path), mHolder.imageView);
            mHolder.nameView.setText(mImageFloder.getName() + "(" + mImageFloder.getCount() + ")");
        }

        return convertView;
    }

    class PhotoAlbumsViewHolder {
        ImageView imageView;

        TextView nameView;
    }
}

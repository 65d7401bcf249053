/*
 * Base for ListView adapters that keep their items in an internal list and fill each row through a
 * subclass. getView asks the subclass for the row's layout, gets a CommonViewHolder for it from
 * the recycled view, lets convert fill it and returns the holder's view. The host supplies
 * context, image loader and server time; add, remove and clear refresh the list after each change.
 */
package com.nordalin.share.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A ListView adapter over a list of items; each row is a CommonViewHolder of the layout that
 * getLayoutId names, filled by convert.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter implements CommonViewHolder.ViewHolderHost {

    /** What an adapter needs from the screen that shows it. */
    public interface ListAdapterHost {
        Context getContext();

        RequestManager getImgLoader();

        Date getSystemTime();
    }

    protected ListAdapterHost mCallback;
    protected List<T> mDatas = new ArrayList<>();

    public BaseListAdapter(ListAdapterHost host) {
        this.mCallback = host;
    }

    protected abstract void convert(CommonViewHolder holder, T item, int position);

    protected abstract int getLayoutId(int position, T item);

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T item = getItem(position);
        // The layout id is chosen per position and item, so one adapter can mix row layouts.
        CommonViewHolder holder = CommonViewHolder.get(this, convertView, parent, getLayoutId(position, item), position);
        convert(holder, item, position);
        return holder.getConvertView();
    }

    @Override
    public LayoutInflater getInflate() {
        return LayoutInflater.from(mCallback.getContext());
    }

    @Override
    public RequestManager getImgLoader() {
        return mCallback.getImgLoader();
    }

    /**
     * Returns the live list; changes made through it show only after notifyDataSetChanged.
     */
    public List<T> getDatas() {
        return mDatas;
    }

    public void addItem(List<T> items) {
        // A null list is ignored with no refresh; an empty one still refreshes.
        if (items != null) {
            mDatas.addAll(items);
            notifyDataSetChanged();
        }
    }

    public void removeItem(int position) {
        // A position outside 0 to getCount() - 1 throws IndexOutOfBoundsException.
        mDatas.remove(position);
        notifyDataSetChanged();
    }

    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }
}

/*
 * Generic list adapter that keeps its own list of items and leaves row creation and binding to
 * subclasses. getView builds a new row from getItemView, or else inflates the layout id from
 * getItemResource. It wraps the row in a ViewHolder stored as the view's tag and then calls
 * onBindHolder, and recycled rows reuse the tagged holder. Every mutator changes the list and then
 * calls notifyDataSetChanged so attached list views redraw.
 */
package com.evnotra.lib.utilandview.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 通用adapter
 */

public abstract class SimpleBaseAdapter<T> extends BaseAdapter {

    /**
     * Holds a row view; one instance is made per newly created row and kept in that row's tag, so
     * a recycled row brings its holder back.
     */
    public static class ViewHolder {

        public View itemView;

        private SparseArray<View> views = new SparseArray<>();

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    /** 子类不应该直接访问此实例，应通过getData()获取 */
    protected ArrayList<T> data;

    protected Context context;

    /**
     * The given items are added to a new ArrayList, so later changes to the caller's list do not
     * reach the adapter; a null list gives an empty adapter.
     */
    public SimpleBaseAdapter(Context context, @Nullable List<T> list) {
        this.context = context;

        data = new ArrayList<>();
        if (list != null) data.addAll(list);
    }

    public void add(T item) {
        data.add(item);
        notifyDataSetChanged();
    }

    public void addAll(List<T> items) {
        addAll(items, false);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    public ArrayList<T> getData() {
        return data;
    }

    @Override
    public T getItem(int position) {
        // A position at or past the end yields null instead of throwing, e.g. with 3 items
        // getItem(3) returns null; a negative position still goes to ArrayList.get.
        return position >= data.size() ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an item's id changes when items before it are inserted
        // or removed.
        return position;
    }

    protected abstract void onBindHolder(@NonNull ViewHolder holder, int position);

    public abstract int getItemResource(int type);

    /**
     * Returns a custom item view, or null to inflate {@link #getItemResource(int)}.
     */
    @Nullable
    protected View getItemView(@NonNull ViewGroup container, int type) {
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        ViewHolder holder;
        // Only new rows get a holder; for a recycled convertView the holder is read back from the
        // tag set below, so that tag must stay a ViewHolder.
        if (convertView == null) {
            if (getItemView(parent, viewType) != null) {
                convertView = getItemView(parent, viewType);
            } else {
                convertView = LayoutInflater.from(parent.getContext())
                        .inflate(getItemResource(viewType), parent, false);
            }
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Binding runs on both paths, so onBindHolder must reset every field it sets, or a
        // recycled row keeps values from an earlier item.
        onBindHolder(holder, position);
        return convertView;
    }

    public void remove(T item) {
        // Removes the first item that matches by equals; if none matches the list is unchanged,
        // but observers are still notified.
        data.remove(item);
        notifyDataSetChanged();
    }

    public void removeAll() {
        data.clear();
        notifyDataSetChanged();
    }

    /**
     * @param clear true: 清除data原有数据，再放入items
     */
    public void addAll(List<T> items, boolean clear) {
        // With clear false the items are appended, e.g. 2 existing plus 3 new gives 5; with clear
        // true the result is exactly the 3 new items.
        if (clear) data.clear();
        data.addAll(items);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        // Items after position shift down by one; an index outside 0..size-1 throws from
        // ArrayList.
        data.remove(position);
        notifyDataSetChanged();
    }
}

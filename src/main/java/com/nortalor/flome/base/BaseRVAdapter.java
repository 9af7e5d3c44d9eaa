package com.nortalor.flome.base;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * One list of items, shown as {@code items} and as {@code data}. Rows are inflated from
 * {@link #getLayoutId(int)} (by default {@link #getItemLayoutId(int)}) and bound through
 * {@link #onBindData}, which by default hands on to {@link #onBindItem} and then {@link #convert}.
 */
public abstract class BaseRVAdapter<T> extends RecyclerView.Adapter<BaseRVAdapter.ViewHolder> {
    // the context of the RecyclerView, known once the first row is created
    protected Context context;
    protected List<T> items;
    protected OnItemClickListener itemClickListener;

    public BaseRVAdapter() {
        // Starts with an empty mutable list, so add and setData work at once.
        this(new ArrayList<T>());
    }

    public BaseRVAdapter(List<T> items) {
        // The list is kept, not copied; add, clear and setData change the caller's list too, so it
        // must be mutable.
        this.items = items;
    }

    @LayoutRes
    protected int getLayoutId(int viewType) {
        return getItemLayoutId(viewType);
    }

    @LayoutRes
    protected int getItemLayoutId(int viewType) {
        // 0 names no layout, and inflating it fails; a subclass overrides this or getLayoutId
        // before rows are created.
        return 0;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Refreshed on every create, so binding code in subclasses can use it.
        context = parent.getContext();
        return new ViewHolder(LayoutInflater.from(context).inflate(getLayoutId(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        onBindData(holder, position);
    }

    protected void onBindData(ViewHolder holder, int position) {
        onBindItem(holder, position);
    }

    protected void onBindItem(ViewHolder holder, int position) {
        convert(holder, position);
    }

    protected void convert(ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public List<T> getData() {
        // Returns the live list, not a copy; changing it directly sends no notification.
        return items;
    }

    /**
     * Replaces the items with a copy of the given list.
     */
    public void setData(List<T> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    public void setItems(List<T> items) {
        setData(items);
    }

    @Nullable
    public T getItem(int position) {
        // Out-of-range positions, including -1 (RecyclerView.NO_POSITION), give null instead of
        // throwing.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public void add(T item) {
        items.add(item);
        // The new item sits at the last index; for example, after adding to 2 items it is at
        // position 2.
        notifyItemInserted(items.size() - 1);
    }

    public void addAll(List<T> list) {
        // start is read before adding: with 4 items and 3 added, positions 4 to 6 are announced.
        int start = items.size();
        items.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void clearData() {
        clear();
    }

    public boolean isDataEmpty() {
        return items.isEmpty();
    }

    public void setShowHeader(boolean showHeader) {
        // header rows come with the items themselves
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }

        public View getView(@IdRes int id) {
            // Looks the view up on every call with no caching; returns null when the row has no
            // such id.
            return itemView.findViewById(id);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}

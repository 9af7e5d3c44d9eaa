/*
 * Lays out a BaseAdapter's views inside a LinearLayout, with header views before them and footer
 * views after, with no view recycling. fillLinearLayout rebuilds every child from scratch;
 * setAdapter calls it at once after registering an AdapterDataSetObserver on the new adapter.
 */
package com.evnotra.lib.utilandview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class AdapterLinearLayout extends LinearLayout {

    private ArrayList<View> headerViews = new ArrayList<>();
    private ArrayList<View> footerViews = new ArrayList<>();
    private BaseAdapter adapter;
    private AdapterDataSetObserver observer;

    public AdapterLinearLayout(Context context) {
        super(context);
    }

    public AdapterLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The view only appears as a child on the next fillLinearLayout; requestLayout alone does not
     * add it.
     */
    public void addFooterView(View v) {
        footerViews.add(v);
        requestLayout();
    }

    public void addHeaderView(View v) {
        headerViews.add(v);
        requestLayout();
    }

    public void fillLinearLayout() {
        // Clearing first is needed because headers and footers are re-added on every fill, and a
        // view that still has a parent cannot be added again.
        removeAllChildViews();
        int headersize = headerViews.size();
        for (int i = 0; i < headersize; i++) {
            addView(headerViews.get(i));
        }

        int adaptercount = adapter.getCount();
        for (int i = 0; i < adaptercount; i++) {
            // convertView is always null, so the adapter builds a new view for each position on
            // every fill; null results are skipped.
            View view = adapter.getView(i, null, this);
            if (view != null)
                addView(view);
        }
        int footersize = footerViews.size();
        for (int i = 0; i < footersize; i++) {
            addView(footerViews.get(i));
        }
    }

    public BaseAdapter getAdpater() {
        return adapter;
    }

    public void removeAllChildViews() {
        removeAllViewsInLayout();
    }

    /**
     * The observer on the adapter before is unregistered, so only the latest adapter rebuilds this
     * layout.
     */
    public void setAdapter(BaseAdapter paramAdapter) {
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = paramAdapter;
        observer = new AdapterDataSetObserver(this);
        this.adapter.registerDataSetObserver(observer);
        fillLinearLayout();
    }

}

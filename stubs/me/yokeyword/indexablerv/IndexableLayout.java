package me.yokeyword.indexablerv;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.indexbar.AttrRes;
import app.indexbar.DrawableRes;

/**
 * Stand-in for indexablerv's IndexableLayout (not served): a list whose rows are grouped under
 * the first letter of their index field (in the order of the indexable_letter array, "#" for the
 * rest), below the header blocks, with an index bar on the right that scrolls to a group and
 * shows its letter in the middle while touched.
 */
public class IndexableLayout extends FrameLayout {

    private final RecyclerView recyclerView;
    private final IndexBar indexBar;
    private final TextView overlay;
    private final Rows rows = new Rows();
    private IndexableAdapter<?> adapter;
    private final List<SimpleHeaderAdapter<?>> headerAdapters = new ArrayList<>();
    /** Each index shown in the bar and the position of its first row. */
    final List<String> indexes = new ArrayList<>();
    private final List<Integer> indexPositions = new ArrayList<>();

    public IndexableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indexBar = new IndexBar(this, attrs);
        addView(indexBar, new LayoutParams(indexBar.barWidth, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.CENTER_VERTICAL));
        overlay = new TextView(context);
        overlay.setBackground(ContextCompat.getDrawable(context, DrawableRes.indexable_bg_center_overlay));
        overlay.setTextColor(Color.WHITE);
        overlay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
        overlay.setGravity(Gravity.CENTER);
        overlay.setVisibility(GONE);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 72, getResources().getDisplayMetrics());
        addView(overlay, new LayoutParams(size, size, Gravity.CENTER));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public <T extends IndexableEntity> void setAdapter(IndexableAdapter<T> adapter) {
        this.adapter = adapter;
        adapter.layout = this;
        recyclerView.setAdapter(rows);
        refresh();
    }

    public <T extends IndexableEntity> void addHeaderAdapter(SimpleHeaderAdapter<T> headerAdapter) {
        headerAdapters.add(headerAdapter);
        refresh();
    }

    /**
     * Lays the header blocks out first, then the adapter's rows sorted and grouped by letter.
     */
    void refresh() {
        rows.list.clear();
        indexes.clear();
        indexPositions.clear();
        for (SimpleHeaderAdapter<?> header : headerAdapters) {
            addGroup(header.index, header.indexTitle);
            for (IndexableEntity entity : header.datas) {
                rows.list.add(new Row(null, entity, -1));
            }
        }
        if (adapter != null) {
            List<String> letters = Arrays.asList(getResources().getStringArray(AttrRes.indexable_letter));
            List<Row> content = new ArrayList<>();
            for (int i = 0; i < adapter.datas.size(); i++) {
                IndexableEntity entity = adapter.datas.get(i);
                String field = entity.getFieldIndexBy();
                // The sort key is only the trimmed, lower-cased field, unlike the indexablerv
                // library, which converts Chinese text to pinyin for setFieldPinyinIndexBy and for
                // sorting. In this stub, a row whose upper-cased first character is not in the
                // indexable_letter array falls under "#".
                String pinyin = field == null ? "" : field.trim().toLowerCase();
                entity.setFieldPinyinIndexBy(pinyin);
                String letter = pinyin.isEmpty() ? "#" : pinyin.substring(0, 1).toUpperCase();
                int order = letters.indexOf(letter);
                if (order < 0) {
                    letter = "#";
                    order = letters.size();
                }
                Row row = new Row(letter, entity, i);
                row.order = order;
                row.key = pinyin;
                content.add(row);
            }
            Collections.sort(content, (a, b) -> a.order != b.order ? a.order - b.order : a.key.compareTo(b.key));
            String current = null;
            for (Row row : content) {
                if (!row.title.equals(current)) {
                    current = row.title;
                    addGroup(current, current);
                }
                rows.list.add(new Row(null, row.entity, row.originalPosition));
            }
        }
        rows.notifyDataSetChanged();
        indexBar.requestLayout();
        indexBar.invalidate();
    }

    private void addGroup(String index, String title) {
        indexes.add(index);
        indexPositions.add(rows.list.size());
        rows.list.add(new Row(title, null, -1));
    }

    /**
     * Called by the index bar: scrolls the group to the top and shows its index, or hides the
     * index when the touch ends (-1).
     */
    void onIndexTouched(int i) {
        if (i < 0) {
            overlay.setVisibility(GONE);
            return;
        }
        overlay.setText(indexes.get(i));
        overlay.setVisibility(VISIBLE);
        int position = indexPositions.get(i);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
        } else {
            recyclerView.scrollToPosition(position);
        }
    }

    /** A title row (title set) or a content row. */
    private static final class Row {
        final String title;
        final IndexableEntity entity;
        final int originalPosition;
        int order;
        String key;

        Row(String title, IndexableEntity entity, int originalPosition) {
            this.title = title;
            this.entity = entity;
            this.originalPosition = originalPosition;
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private final class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final List<Row> list = new ArrayList<>();

        @Override
        public int getItemViewType(int position) {
            return list.get(position).title != null ? 0 : 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return viewType == 0 ? adapter.onCreateTitleViewHolder(parent) : adapter.onCreateContentViewHolder(parent);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final Row row = list.get(position);
            final IndexableAdapter a = adapter;
            if (row.title != null) {
                a.onBindTitleViewHolder(holder, row.title);
                return;
            }
            a.onBindContentViewHolder(holder, row.entity);
            holder.itemView.setOnClickListener(v -> {
                if (a.onItemContentClickListener != null) {
                    a.onItemContentClickListener.onItemClick(v, row.originalPosition, holder.getAdapterPosition(), row.entity);
                }
            });
        }

        @Override
        public int getItemCount() {
            return adapter == null ? 0 : list.size();
        }
    }
}

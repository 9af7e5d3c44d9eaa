package me.yokeyword.indexablerv;

import java.util.List;

/**
 * Stand-in for indexablerv's SimpleHeaderAdapter (not served): a block of rows shown above the
 * indexed rows under its own index and title, made and bound by the given adapter.
 */
public class SimpleHeaderAdapter<T extends IndexableEntity> {
    final IndexableAdapter<T> adapter;
    final String index;
    final String indexTitle;
    final List<T> datas;

    public SimpleHeaderAdapter(IndexableAdapter<T> adapter, String index, String indexTitle, List<T> datas) {
        this.adapter = adapter;
        this.index = index;
        this.indexTitle = indexTitle;
        this.datas = datas;
    }
}

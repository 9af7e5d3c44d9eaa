/*
 * Holds the attribute id array for IndexableRecyclerView together with the index of each attribute
 * within it, all set in a static block.
 */
package app.indexbar;

public final class StyleableRes {
    public static final int IndexableRecyclerView_indexBar_background;
    public static final int IndexableRecyclerView_indexBar_layout_width;
    public static final int IndexableRecyclerView_indexBar_selectedTextColor;
    public static final int IndexableRecyclerView_indexBar_textColor;
    public static final int IndexableRecyclerView_indexBar_textSize;
    public static final int IndexableRecyclerView_indexBar_textSpace;
    /**
     * Its six ids line up with the index constants 0 to 5 above, so reordering or inserting an id
     * means renumbering those constants.
     */
    public static final int[] IndexableRecyclerView;

    static {
        IndexableRecyclerView_indexBar_background = 0;
        IndexableRecyclerView_indexBar_layout_width = 1;
        IndexableRecyclerView_indexBar_selectedTextColor = 2;
        IndexableRecyclerView_indexBar_textColor = 3;
        IndexableRecyclerView_indexBar_textSize = 4;
        IndexableRecyclerView_indexBar_textSpace = 5;
        IndexableRecyclerView = new int[]{
                2130968882, 2130968883, 2130968884, 2130968885, 2130968886, 2130968887};
    }

}

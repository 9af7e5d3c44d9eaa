/*
 * Holds three dimension resource ids, set in a static block, so they are read at run time rather
 * than inlined as compile-time constants.
 */
package app.indexbar;

public final class DimenRes {
    public static final int default_indexBar_layout_width;
    public static final int default_indexBar_textSize;
    public static final int default_indexBar_textSpace;

    static {
        default_indexBar_layout_width = 2131165271;
        default_indexBar_textSize = 2131165272;
        default_indexBar_textSpace = 2131165273;
    }
}

/*
 * Holds two color resource ids, assigned in a static block so callers read them at run time
 * instead of inlining them.
 */
package app.indexbar;

public final class ColorRes {
    public static final int default_indexBar_selectedTextColor;
    public static final int default_indexBar_textColor;

    static {
        default_indexBar_selectedTextColor = 2131099750;
        default_indexBar_textColor = 2131099751;
    }

}

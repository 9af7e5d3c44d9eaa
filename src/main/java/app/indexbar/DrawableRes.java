/*
 * Holds drawable resource ids; the two set in the static block are read at run time, while
 * dafault_indexBar_background, initialized inline, is a compile-time constant copied into callers.
 */
package app.indexbar;

public final class DrawableRes {
    public static final int dafault_indexBar_background = 2131230844;
    public static final int indexable_bg_center_overlay;
    public static final int indexable_bg_md_overlay;

    static {
        indexable_bg_center_overlay = 2131230971;
        indexable_bg_md_overlay = 2131230972;
    }

}

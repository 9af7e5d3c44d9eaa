/*
 * Holds one attribute resource id, assigned in a static block so it isn't a compile-time constant.
 */
package app.indexbar;

public final class AttrRes {
    public static final int indexable_letter;

    static {
        indexable_letter = 2130903040;
    }
}

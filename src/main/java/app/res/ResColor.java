/*
 * Repeats five catalog colours from ColorRes with identical R.color right-hand sides, so
 * ResColor.x and ColorRes.x hold the same int and either class may be used.
 */
package app.res;

/**
 * Colour resources the code reads through this class, as aliases of the generated R.color values.
 */
public final class ResColor {
    public static final int catalog_item_status_nor = R.color.catalog_item_status_nor;

    public static final int catalog_item_status_yewan = R.color.catalog_item_status_yewan;

    public static final int catalog_item_txt_check = R.color.catalog_item_txt_check;

    public static final int catalog_item_txt_nor = R.color.catalog_item_txt_nor;

    public static final int catalog_item_txt_yewan = R.color.catalog_item_txt_yewan;
}

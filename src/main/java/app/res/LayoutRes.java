package app.res;

/**
 * Layout resources the code inflates through this class, as aliases of the generated R.layout
 * values.
 */
public final class LayoutRes {
    public static final int activity_bookselect = R.layout.activity_bookselect;

    public static final int item_bookselect = R.layout.item_bookselect;
}

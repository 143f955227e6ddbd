/*
 * Gives the layout ids that the code inflates fixed names in one place; each field copies its
 * R.layout value.
 */
package app.res;

/**
 * Layout resources the code inflates through this class, as aliases of the generated R.layout
 * values.
 */
public final class ResLayout {
    public static final int item_chapter = R.layout.item_chapter;

    public static final int item_task_muban1 = R.layout.item_task_muban1;
}

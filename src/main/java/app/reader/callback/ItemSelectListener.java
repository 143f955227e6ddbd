/*
 * Single-method callback reporting the position of a selected item.
 */
package app.reader.callback;

public interface ItemSelectListener {
    void onItemSelected(int position);
}

/*
 * Callback for a position being chosen or removed; ClearClickListener reports -1 as chosen.
 */
package app.reader.callback;

public interface PositionListener {
    void onItemChosen(int position);

    void onItemRemoved(int position);
}

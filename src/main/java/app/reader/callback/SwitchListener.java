/*
 * Callback for an index being selected, or switched with its checked state.
 */
package app.reader.callback;

public interface SwitchListener {
    void onIndexSelected(int index);

    void onIndexSwitched(int index, boolean checked);
}

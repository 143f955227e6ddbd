/*
 * Single-method callback reporting a changed integer value to its receiver.
 */
package app.reader.callback;

public interface ThemeValueListener {
    void onValueChanged(int value);
}

/*
 * Single-method callback reporting a changed theme index as an int.
 */
package app.reader.callback;

public interface ThemeIndexListener {
    void onThemeChanged(int index);
}

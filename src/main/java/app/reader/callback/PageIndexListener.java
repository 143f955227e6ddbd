/*
 * Single-method callback reporting a changed index; ChapterClickListener sends row positions.
 */
package app.reader.callback;

public interface PageIndexListener {
    void onIndexChanged(int index);
}

/*
 * Callback pair reporting a page number on a turn up or down.
 */
package app.reader.callback;

public interface PageTurnListener {
    void onPageUp(int page);

    void onPageDown(int page);
}

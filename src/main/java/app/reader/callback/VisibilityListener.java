/*
 * Callback pair for something being shown or hidden.
 */
package app.reader.callback;

public interface VisibilityListener {
    void onShow();

    void onHide();
}

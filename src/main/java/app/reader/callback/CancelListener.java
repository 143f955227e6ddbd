/*
 * Two-method callback for a prompt: one for confirm, one for cancel.
 */
package app.reader.callback;

public interface CancelListener {
    void onConfirm();

    void onCancel();
}

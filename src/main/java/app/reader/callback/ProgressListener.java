/*
 * Single-method callback reporting a progress value as an int.
 */
package app.reader.callback;

public interface ProgressListener {
    void onProgressChanged(int progress);
}

/*
 * Callback delivering an integer code together with non-null text.
 */
package app.reader.callback;

import org.jetbrains.annotations.NotNull;

public interface TextResultListener {
    void onTextResult(int code, @NotNull String text);
}

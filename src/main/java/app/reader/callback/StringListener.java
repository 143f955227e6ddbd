/*
 * Single-method callback delivering a selected, non-null string.
 */
package app.reader.callback;

import org.jetbrains.annotations.NotNull;

public interface StringListener {
    void onStringSelected(@NotNull String text);
}

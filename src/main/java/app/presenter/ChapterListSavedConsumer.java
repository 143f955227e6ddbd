/*
 * Shared consumer for the result of saving a chapter list: it logs a debug line only when the
 * result is 1 and ignores null or any other value.
 */
package app.presenter;

import app.logging.Logger;
import io.reactivex.functions.Consumer;

public final class ChapterListSavedConsumer<T> implements Consumer<Integer> {
    public static final ChapterListSavedConsumer INSTANCE = new ChapterListSavedConsumer();

    @Override
    public final void accept(Integer result) {
        if (result != null && result.intValue() == 1) {
            Logger.logDebug("save chapter list success");
        }
    }
}

/*
 * Shared no-op consumer for Integer results whose value is not needed; INSTANCE is reused rather
 * than creating new ones.
 */
package app.presenter;

import io.reactivex.functions.Consumer;

public final class IgnoreConsumer<T> implements Consumer<Integer> {
    public static final IgnoreConsumer INSTANCE = new IgnoreConsumer<>();

    @Override
    public final void accept(Integer integer) {
    }
}

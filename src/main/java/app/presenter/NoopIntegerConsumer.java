/*
 * A shared consumer that ignores every Integer it receives, reachable through one static instance.
 */
package app.presenter;

import io.reactivex.functions.Consumer;

public final class NoopIntegerConsumer<T> implements Consumer<Integer> {
    public static final NoopIntegerConsumer instance = new NoopIntegerConsumer<>();

    @Override
    public final void accept(Integer it) {
    }
}

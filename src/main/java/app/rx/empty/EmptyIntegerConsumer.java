/*
 * RxJava Consumer that discards each Integer; the shared INSTANCE serves as a no-op callback.
 */
package app.rx.empty;

import io.reactivex.functions.Consumer;

public final class EmptyIntegerConsumer<T> implements Consumer<Integer> {

    public static final EmptyIntegerConsumer INSTANCE = new EmptyIntegerConsumer();

    @Override
    public final void accept(Integer t) {
    }
}

/*
 * RxJava Consumer that discards each Integer; the shared INSTANCE serves as a no-op callback.
 */
package app.rx.empty;

import io.reactivex.functions.Consumer;

public final class EmptyTotalConsumer<T> implements Consumer<Integer> {

    public static final EmptyTotalConsumer INSTANCE = new EmptyTotalConsumer();

    @Override
    public final void accept(Integer t) {
    }
}

/*
 * Integer-typed subscriber that ignores every value, shared through one static instance.
 */
package app.presenter;

import io.reactivex.functions.Consumer;

/** No-op consumer for Integer results. */
public final class IntegerNoopConsumer<T> implements Consumer<Integer> {
    public static final IntegerNoopConsumer INSTANCE = new IntegerNoopConsumer();

    @Override
    public final void accept(Integer t1) {
    }
}

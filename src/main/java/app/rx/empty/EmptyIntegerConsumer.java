package app.rx.empty;

import d.a.d.g;

public final class EmptyIntegerConsumer<T> implements g<Integer> {

    /**
     * Single shared instance; accept discards any Integer, including null, and has no side
     * effects.
     */
    public static final EmptyIntegerConsumer INSTANCE = new EmptyIntegerConsumer();

    @Override
    public final void accept(Integer t) {
    }
}

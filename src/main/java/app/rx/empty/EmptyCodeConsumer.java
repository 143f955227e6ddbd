package app.rx.empty;

import d.a.d.g;

public final class EmptyCodeConsumer<T> implements g<Integer> {

    /**
     * Single shared instance; accept discards any Integer, including null, and has no side
     * effects.
     */
    public static final EmptyCodeConsumer INSTANCE = new EmptyCodeConsumer();

    @Override
    public final void accept(Integer t) {
    }
}

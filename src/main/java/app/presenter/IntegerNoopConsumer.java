package app.presenter;

/** No-op consumer for Integer results. */
public final class IntegerNoopConsumer<T> implements d.a.d.g<Integer> {
    /**
     * Stateless, so one shared instance serves every subscriber.
     */
    public static final IntegerNoopConsumer INSTANCE = new IntegerNoopConsumer();

    @Override
    public final void accept(Integer t1) {
    }
}

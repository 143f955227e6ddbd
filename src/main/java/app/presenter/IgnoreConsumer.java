package app.presenter;

/**
 * A shared no-op consumer. It is stateless, so one instance serves every caller.
 */
public final class IgnoreConsumer<T> implements d.a.d.g<Integer> {
    public static final IgnoreConsumer INSTANCE = new IgnoreConsumer<>();

    @Override
    public final void accept(Integer integer) {
    }
}

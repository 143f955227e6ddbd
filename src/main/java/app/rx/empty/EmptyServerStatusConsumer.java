/*
 * RxJava Consumer that discards each ServerStatus; one shared INSTANCE serves wherever a subscribe
 * call needs a no-op callback.
 */
package app.rx.empty;

import com.pelritec.readbook.bean.ServerStatus;

import io.reactivex.functions.Consumer;

public final class EmptyServerStatusConsumer<T> implements Consumer<ServerStatus> {

    public static final EmptyServerStatusConsumer INSTANCE = new EmptyServerStatusConsumer();

    @Override
    public final void accept(ServerStatus t) {
    }
}

/*
 * A stateless consumer that takes a ServerStatus and does nothing with it, so the single INSTANCE
 * can be shared by any subscription.
 */
package app.presenter;

import com.pelritec.readbook.bean.ServerStatus;
import io.reactivex.functions.Consumer;

public final class ServerStatusConsumer4<T> implements Consumer<ServerStatus> {
    public static final ServerStatusConsumer4 INSTANCE = new ServerStatusConsumer4();

    @Override
    public final void accept(ServerStatus t) {
    }
}

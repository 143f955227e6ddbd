package app.config2;

import com.pelritec.readbook.bean.ServerStatus;

/**
 * Stateless, so one shared INSTANCE serves every subscription.
 */
public final class ServerStatusConsumer<T> implements d.a.d.g<ServerStatus> {
    public static final ServerStatusConsumer INSTANCE = new ServerStatusConsumer<>();

    @Override
    public final void accept(ServerStatus serverStatus) {
        e.d.b.g.a(serverStatus, "it");
        serverStatus.getCode();
    }
}

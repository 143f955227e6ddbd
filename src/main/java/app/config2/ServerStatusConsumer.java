/*
 * Consumes ServerStatus values from an RxJava stream, failing on null and otherwise reading the
 * status code and discarding it.
 */
package app.config2;

import com.pelritec.readbook.bean.ServerStatus;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class ServerStatusConsumer<T> implements Consumer<ServerStatus> {
    public static final ServerStatusConsumer INSTANCE = new ServerStatusConsumer<>();

    @Override
    public final void accept(ServerStatus serverStatus) {
        Intrinsics.checkExpressionValueIsNotNull(serverStatus, "it");
        serverStatus.getCode();
    }
}

/*
 * A stateless shared consumer that reads the status code and discards it, so the reply has no
 * effect.
 */
package app.presenter;

import com.pelritec.readbook.bean.ServerStatus;

import io.reactivex.functions.Consumer;

public final class ServerStatusConsumer2<T> implements Consumer<ServerStatus> {
	public static final ServerStatusConsumer2 INSTANCE = new ServerStatusConsumer2<>();

	@Override
	public final void accept(ServerStatus serverStatus) {
		serverStatus.getCode();
	}
}

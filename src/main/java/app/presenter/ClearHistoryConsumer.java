/*
 * A stateless shared consumer that only logs whether a request returned code 1.
 * ReadHistoryPresenter.retry uses it through INSTANCE.
 */
package app.presenter;

import com.pelritec.readbook.bean.ServerStatus;

import app.logging.Logger;
import io.reactivex.functions.Consumer;

public final class ClearHistoryConsumer<T> implements Consumer<ServerStatus> {
	public static final ClearHistoryConsumer INSTANCE = new ClearHistoryConsumer<>();

	@Override
	public final void accept(ServerStatus serverStatus) {
		if (serverStatus.getCode() == 1) {
			Logger.logDebug("clear all history success");
		}
		else {
			Logger.logDebug("clear all history fail");
		}
	}
}

/*
 * Maps the server-status reply for a SubscribePresenter onto its view: setServerEnabled receives
 * true when the code is 1 and false for every other code. A null reply fails the not-null check
 * and throws out of accept.
 */
package app.presenter;

import com.pelritec.readbook.bean.ServerStatus;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class ServerStatusToggleSubscriber<T> implements Consumer<ServerStatus> {
    public final SubscribePresenter presenter;

    @Override
    public final void accept(ServerStatus status) {
        Intrinsics.checkExpressionValueIsNotNull(status, "it");
        if (status.getCode() == 1) {
            SubscribePresenter.getView(this.presenter).setServerEnabled(true);
        } else {
            SubscribePresenter.getView(this.presenter).setServerEnabled(false);
        }
    }

    public ServerStatusToggleSubscriber(SubscribePresenter subscribePresenter) {
        this.presenter = subscribePresenter;
    }
}

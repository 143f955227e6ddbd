/*
 * Shows a server status reply on a SettingsPresenter's view: code 1 shows the message as a
 * warning, and any other code shows it as an error. A null reply or message fails the Intrinsics
 * check and is logged, and nothing is shown.
 */
package app.presenter;

import com.pelritec.readbook.bean.ServerStatus;

import app.mvp.view.ProgressView;
import app.logging.Logger;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class ServerStatusConsumer<T> implements Consumer<ServerStatus> {
    public final SettingsPresenter presenter;

    public ServerStatusConsumer(SettingsPresenter settingsPresenter) {
        this.presenter = settingsPresenter;
    }

    @Override
    public final void accept(ServerStatus it) {
        try {
            Intrinsics.checkExpressionValueIsNotNull(it, "it");
            if (it.getCode() == 1) {
                ProgressView view = SettingsPresenter.getView(this.presenter);
                String msg = it.getMsg();
                Intrinsics.checkExpressionValueIsNotNull(msg, "it.msg");
                view.showWarning(msg);
                return;
            }
            ProgressView view2 = SettingsPresenter.getView(this.presenter);
            String msg2 = it.getMsg();
            Intrinsics.checkExpressionValueIsNotNull(msg2, "it.msg");
            view2.showError(msg2);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}

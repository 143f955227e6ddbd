/*
 * Handles the server-status reply requested by SettingsPresenter2.toggleFavorite. Code 1 makes the
 * view call dismissUpdate, and any other code shows the server message through showUpdateMessage.
 * Exceptions, including a null message failing its not-null check, are logged and not rethrown.
 */
package app.presenter;

import app.mvp.view.VersionUpdateView;
import app.logging.Logger;
import com.pelritec.readbook.bean.ServerStatus;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class ServerStatusHandler<T> implements Consumer<ServerStatus> {
    public final SettingsPresenter2 presenter;

    @Override
    public final void accept(ServerStatus status) {
        try {
            Intrinsics.checkExpressionValueIsNotNull(status, "it");
            if (status.getCode() == 1) {
                SettingsPresenter2.getView(this.presenter).dismissUpdate();
            } else {
                VersionUpdateView view = SettingsPresenter2.getView(this.presenter);
                String msg = status.getMsg();
                Intrinsics.checkExpressionValueIsNotNull((Object) msg, "it.msg");
                view.showUpdateMessage(msg);
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * The presenter is used only to reach its view through the static getView.
     */
    public ServerStatusHandler(SettingsPresenter2 settingsPresenter2) {
        this.presenter = settingsPresenter2;
    }
}

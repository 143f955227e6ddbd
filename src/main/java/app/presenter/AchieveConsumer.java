/*
 * Handles the server reply to an achieve request for a SigninPresenter: a code of 1 shows the
 * sign-in loading state and reloads the task list, and any other code passes the reply's message
 * to the view as a task error.
 */
package app.presenter;

import com.pelritec.readbook.bean.ServerStatus;

import app.mvp.view.TaskView;
import app.logging.Logger;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class AchieveConsumer<T> implements Consumer<ServerStatus> {
    public final SigninPresenter presenter;

    public AchieveConsumer(SigninPresenter signinPresenter) {
        this.presenter = signinPresenter;
    }

    @Override
    public final void accept(ServerStatus it) {
        // Every failure here is logged instead of being rethrown into the stream, including a null
        // reply or a null message rejected by the Intrinsics checks.
        try {
            Intrinsics.checkExpressionValueIsNotNull(it, "it");
            if (it.getCode() == 1) {
                Logger.logDebug("achieve success");
                SigninPresenter.getView(this.presenter).showSigninLoading();
                SigninPresenter.reloadTasks(this.presenter);
                return;
            }
            Logger.logDebug("achieve fail " + it.getMsg());
            TaskView view = SigninPresenter.getView(this.presenter);
            String msg = it.getMsg();
            Intrinsics.checkExpressionValueIsNotNull(msg, "it.msg");
            view.showTaskError(msg);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}

/*
 * Applies a task list reply to a SigninPresenter. Code 1 stores the TaskBean and refreshes the
 * tasks, code 2 reports a load failure, and any other code shows the server message. Failures,
 * including a null message, are logged.
 */
package app.presenter;

import com.pelritec.readbook.bean.TaskBean;

import app.mvp.view.TaskView;
import app.logging.Logger;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class TaskConsumer<T> implements Consumer<TaskBean> {
    public final SigninPresenter presenter;

    public TaskConsumer(SigninPresenter signinPresenter) {
        this.presenter = signinPresenter;
    }

    @Override
    public final void accept(TaskBean it) {
        try {
            Intrinsics.checkExpressionValueIsNotNull(it, "it");
            if (it.getCode() == 1) {
                // setTaskBean runs first, so the new bean is already in place when refreshTasks
                // runs.
                SigninPresenter.setTaskBean(this.presenter, it);
                SigninPresenter.refreshTasks(this.presenter);
            } else if (it.getCode() == 2) {
                SigninPresenter.getView(this.presenter).onLoadFailed();
            } else {
                TaskView view = SigninPresenter.getView(this.presenter);
                String msg = it.getMsg();
                Intrinsics.checkExpressionValueIsNotNull(msg, "it.msg");
                view.showTaskMessage(msg);
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}

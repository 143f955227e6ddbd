/*
 * Gives the task list to an RxJava observer from two sources: first the copy cached in
 * "task_.txt", then the server when the network is available. Each copy passes through
 * TaskNetModel.applyTaskBean before it is emitted, and a fresh copy replaces the cache. A bean
 * with code 2 stands in when neither source produced an item.
 */
package app.book.remote;

import com.pelritec.readbook.bean.TaskBean;

import app.readbook.net.api.TaskApi;
import app.logging.FileUtil;
import app.logging.Logger;
import app.logging.NetworkUtils;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import org.jetbrains.annotations.NotNull;

import retrofit2.Response;

public final class TaskFetcher<T> implements ObservableOnSubscribe<TaskBean> {

    public final TaskNetModel model;

    public TaskFetcher(TaskNetModel taskNetModel) {
        this.model = taskNetModel;
    }

    @Override
    public final void subscribe(@NotNull ObservableEmitter<TaskBean> emitter) {
        // Records whether the cached copy was emitted, so the code-2 placeholder is sent only when
        // the observer has received nothing yet.
        boolean cached = false;
        try {
            try {
                TaskBean taskBean = (TaskBean) FileUtil.instance.loadObject(this.model.getContext(), "task_.txt");
                if (taskBean != null) {
                    TaskNetModel.applyTaskBean(this.model, taskBean);
                    emitter.onNext(taskBean);
                    cached = true;
                }
            } catch (Exception e) {
                Logger.INSTANCE.logError(e);
            }
            if (!NetworkUtils.isNetworkAvailable(this.model.getContext())) {
                if (!cached) {
                    TaskBean offlineBean = new TaskBean();
                    offlineBean.setCode(2);
                    emitter.onNext(offlineBean);
                }
                // Offline, the fetch is skipped entirely; with a cached copy the observer keeps
                // just that one item.
                return;
            }
            Response<TaskBean> response = TaskNetModel.createRetrofit(this.model, "https://api.example/").create(TaskApi.class).getTasks().execute();
            if (response != null && response.isSuccessful()) {
                TaskBean result = response.body();
                TaskNetModel taskNetModel = this.model;
                TaskNetModel.applyTaskBean(taskNetModel, result);
                // Saving comes before the emit, so a failed save skips the fresh item and falls
                // through to the catch below.
                FileUtil.instance.saveObject(this.model.getContext(), "task_.txt", result);
                emitter.onNext(result);
            }
        } catch (Exception e) {
            if (!cached) {
                TaskBean errorBean = new TaskBean();
                errorBean.setCode(2);
                emitter.onNext(errorBean);
            }
            Logger.INSTANCE.logDebug("Net thread interrupted");
        }
    }
}

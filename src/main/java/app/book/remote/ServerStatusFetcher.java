/*
 * Asks the task endpoint to mark a task of the given type as achieved when an RxJava observer
 * subscribes, and emits the server status on a successful response.
 */
package app.book.remote;

import com.pelritec.readbook.bean.ServerStatus;

import app.readbook.net.api.TaskApi;
import app.logging.Logger;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import org.jetbrains.annotations.NotNull;

import retrofit2.Response;

public final class ServerStatusFetcher<T> implements ObservableOnSubscribe<ServerStatus> {

    public final TaskNetModel model;
    public final String type;

    public ServerStatusFetcher(TaskNetModel taskNetModel, String type) {
        this.model = taskNetModel;
        this.type = type;
    }

    @Override
    public final void subscribe(@NotNull ObservableEmitter<ServerStatus> emitter) {
        try {
            // The call is synchronous. An unsuccessful HTTP response is neither emitted nor turned
            // into an error, so in that case the observer gets nothing.
            Response<ServerStatus> response = TaskNetModel.createRetrofit(this.model, "https://api.example/").create(TaskApi.class).achieveTask(this.type).execute();
            if (response != null && response.isSuccessful()) {
                emitter.onNext(response.body());
            }
        } catch (Exception e) {
            // Failures are logged and passed on to the subscriber as an error.
            Logger.INSTANCE.logError(e);
            emitter.onError(e);
        }
    }
}

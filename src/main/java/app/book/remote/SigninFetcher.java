/*
 * Fetches the sign-in data from the task endpoint when an RxJava observer subscribes and emits the
 * body on success. An unsuccessful response emits nothing, and an exception is logged without
 * reaching the observer, so in both cases callers see no item and no error.
 */
package app.book.remote;

import com.pelritec.readbook.bean.SigninBean;

import app.readbook.net.api.TaskApi;
import app.logging.Logger;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import org.jetbrains.annotations.NotNull;

import retrofit2.Response;

public final class SigninFetcher<T> implements ObservableOnSubscribe<SigninBean> {

    public final TaskNetModel model;

    public SigninFetcher(TaskNetModel taskNetModel) {
        this.model = taskNetModel;
    }

    @Override
    public final void subscribe(@NotNull ObservableEmitter<SigninBean> emitter) {
        try {
            Response<SigninBean> response = TaskNetModel.createRetrofit(this.model, "https://api.example/").create(TaskApi.class).getSignin().execute();
            if (response != null && response.isSuccessful()) {
                emitter.onNext(response.body());
            }
        } catch (Exception e) {
            Logger.INSTANCE.logError(e);
        }
    }
}

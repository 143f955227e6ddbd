/*
 * Sends the clear-read-history request to the server and emits the returned status.
 */
package app.book.remote;

import com.pelritec.readbook.bean.ServerStatus;

import org.jetbrains.annotations.NotNull;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import retrofit2.Response;

import app.readbook.net.api.ReadHistoryApi;
import app.logging.Logger;

public final class ServerStatusFetcher2 implements ObservableOnSubscribe<ServerStatus> {
    public final ReadHistoryRemoteModel repository;

    @Override
    public final void subscribe(@NotNull ObservableEmitter<ServerStatus> emitter) {
        try {
            Response result = ReadHistoryRemoteModel.buildRetrofit(repository, "https://h5.bookapp.example/")
                    .create(ReadHistoryApi.class)
                    .clearReadHistory("")
                    .execute();
            // An unsuccessful reply emits nothing, while an exception below emits a status with
            // code 0, so subscribers must handle both a silent result and a built one.
            if (result == null || !result.isSuccessful()) return;
            emitter.onNext((ServerStatus) result.body());

        } catch (Exception e) {
            // Emitted before logging, so the subscriber still gets a result after a network or
            // parse failure.
            ServerStatus serverStatus = new ServerStatus();
            serverStatus.setCode(0);
            emitter.onNext(serverStatus);
            Logger.logError(e);
        }
    }

    public ServerStatusFetcher2(ReadHistoryRemoteModel repository) {
        this.repository = repository;
    }
}

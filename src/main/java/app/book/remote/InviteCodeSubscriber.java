/*
 * Performs the invite-code submission synchronously when subscribed and emits the parsed reply
 * only on a successful HTTP status.
 */
package app.book.remote;

import com.pelritec.readbook.bean.InviteCodeBean;

import org.jetbrains.annotations.NotNull;

import app.readbook.net.api.InviteCodeApi;
import app.logging.Logger;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Response;

public final class InviteCodeSubscriber<T> implements ObservableOnSubscribe<InviteCodeBean> {
    public final InviteCodeRepository repository;
    public final String code;

    public InviteCodeSubscriber(InviteCodeRepository inviteCodeRepository, String code) {
        this.repository = inviteCodeRepository;
        this.code = code;
    }

    @Override
    public final void subscribe(@NotNull ObservableEmitter<InviteCodeBean> emitter) {
        Intrinsics.checkParameterIsNotNull(emitter, "emitter");
        try {
            // execute() blocks the subscribing thread until the reply arrives, so the caller
            // chooses the thread through its scheduler.
            Response<InviteCodeBean> response = InviteCodeRepository.access$createRetrofit(this.repository, "https://api.bookapp.example/").create(InviteCodeApi.class).submitInviteCode(this.code).execute();
            if (response != null) {
                // A non-success status emits nothing, and exceptions are only logged, so in those
                // cases the subscriber sees neither an item nor an error.
                if (response.isSuccessful()) {
                    emitter.onNext((InviteCodeBean) response.body());
                }
            }
        } catch (Exception ex2) {
            Logger.Companion.logError((Throwable) ex2);
        }
    }
}

/*
 * Submits an invite code as a deferred Observable whose InviteCodeSubscriber sends the request
 * once per subscription, reaching the inherited Retrofit factory through the static bridge.
 */
package app.book.remote;

import android.content.Context;

import com.pelritec.baseutils.net.MBaseNetModel;
import com.pelritec.readbook.bean.InviteCodeBean;

import org.jetbrains.annotations.NotNull;

import app.book.remote.contract.InviteCodeContract;
import io.reactivex.Observable;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Retrofit;

/**
 * Invite Code data repository
 */
public final class InviteCodeRepository extends MBaseNetModel implements InviteCodeContract {

    public InviteCodeRepository(@NotNull Context context) {
        super(context);
    }

    // Lets the subscriber classes reach the protected Retrofit factory.
    public static final Retrofit access$createRetrofit(InviteCodeRepository repository, String baseUrl) {
        return repository.createRetrofit(baseUrl);
    }

    @NotNull
    public Observable<InviteCodeBean> getInviteCode(@NotNull String code) {
        Intrinsics.checkParameterIsNotNull(code, "code");
        // The code string is sent as given; apart from the null check above, no trimming or format
        // check happens here.
        Observable<InviteCodeBean> subscribe = Observable.create(new InviteCodeSubscriber<>(this, code));
        Intrinsics.checkExpressionValueIsNotNull(subscribe, "Observable.create(Observ\u2026\n            }\n        })");
        return subscribe;
    }
}

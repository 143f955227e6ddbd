/*
 * One request that takes an invite code string and yields an InviteCodeBean once subscribed.
 */
package app.book.remote.contract;

import com.pelritec.readbook.bean.InviteCodeBean;

import org.jetbrains.annotations.NotNull;

import io.reactivex.Observable;

/**
 * The calls of app.book.remote.InviteCodeRepository, each returning a cold Observable.
 */
public interface InviteCodeContract {
    @NotNull
    Observable<InviteCodeBean> getInviteCode(@NotNull String code);
}

/*
 * Declares the wallet calls as RxJava Observables: one cash lookup by a non-null string id and one
 * wallet fetch with no arguments.
 */
package app.readbook.book.remote.service;

import com.pelritec.readbook.bean.CashBean;
import com.pelritec.readbook.bean.WalletBean;

import org.jetbrains.annotations.NotNull;

import io.reactivex.Observable;

/**
 * The calls of app.book.remote.WalletNetModel, each returning a cold Observable.
 */
public interface WalletService {
    @NotNull
    Observable<CashBean> fetchCash(@NotNull String id);

    @NotNull
    Observable<WalletBean> fetchWallet();
}

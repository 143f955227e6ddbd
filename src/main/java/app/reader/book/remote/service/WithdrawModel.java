/*
 * Declares two withdrawal lookups as RxJava Observables, each taking no arguments and yielding its
 * own bean type.
 */
package app.reader.book.remote.service;

import com.pelritec.readbook.bean.HDTiXianJiLuBean;
import com.pelritec.readbook.bean.TiXianJuLuBean;

import org.jetbrains.annotations.NotNull;

import io.reactivex.Observable;

/**
 * The calls of app.book.remote.WithdrawNetModel, each returning a cold Observable.
 */
public interface WithdrawModel {
    @NotNull
    Observable<HDTiXianJiLuBean> fetchWithdrawRecord();

    @NotNull
    Observable<TiXianJuLuBean> fetchWithdrawList();
}

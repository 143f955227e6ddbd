/*
 * Declares the HaiDou mall calls as RxJava Observables: loading the mall and exchanging a given
 * int count, each yielding its own bean type.
 */
package app.readbook.net.service;

import com.pelritec.readbook.bean.ExchangeHaiDouBean;
import com.pelritec.readbook.bean.HaiDouMallBean;

import org.jetbrains.annotations.NotNull;

import io.reactivex.Observable;

/**
 * The calls of app.book.remote.HaiDouMallModel, each returning a cold Observable.
 */
public interface IHaiDouMallModel {
    @NotNull
    Observable<HaiDouMallBean> loadHaiDouMall();

    /**
     * The count is a plain int; the signature puts no range on it.
     */
    @NotNull
    Observable<ExchangeHaiDouBean> exchangeHaiDou(int haiDouCount);
}

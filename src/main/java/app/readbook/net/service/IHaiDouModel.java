/*
 * Declares one HaiDou load as an RxJava Observable; its parameters travel in a String-to-Integer
 * map, so the keys are not checked at compile time.
 */
package app.readbook.net.service;

import com.pelritec.readbook.bean.HaiDouBean;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

import io.reactivex.Observable;

/**
 * The calls of app.book.remote.HaiDouModel, each returning a cold Observable.
 */
public interface IHaiDouModel {
    @NotNull
    Observable<HaiDouBean> loadHaiDou(@NotNull Map<String, Integer> map);
}

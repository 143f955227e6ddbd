/*
 * Declares the slide-data load as an RxJava Observable of SlideDataBean, chosen by a non-null
 * position string.
 */
package app.readbook.net.service;

import com.pelritec.readbook.bean.SlideDataBean;

import org.jetbrains.annotations.NotNull;

import io.reactivex.Observable;

/**
 * The calls of app.book.remote.SlideModel, each returning a cold Observable.
 */
public interface ISlideModel {
    @NotNull
    Observable<SlideDataBean> loadSlideData(@NotNull String position);
}

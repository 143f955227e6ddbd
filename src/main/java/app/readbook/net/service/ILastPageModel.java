/*
 * Declares the last-page load as an RxJava Observable of LastPageBean, selected by an int page
 * index.
 */
package app.readbook.net.service;

import com.pelritec.readbook.bean.LastPageBean;

import org.jetbrains.annotations.NotNull;

import io.reactivex.Observable;

/**
 * The calls of app.book.remote.LastPageModel, each returning a cold Observable.
 */
public interface ILastPageModel {
    @NotNull
    Observable<LastPageBean> loadLastPage(int pageIndex);
}

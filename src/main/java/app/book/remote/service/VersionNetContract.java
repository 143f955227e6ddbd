package app.book.remote.service;

import com.pelritec.readbook.bean.VersionUpdateBean;

import org.jetbrains.annotations.NotNull;

import io.reactivex.Observable;

/**
 * The calls of app.book.remote.VersionNetModel, each returning a cold Observable.
 */
public interface VersionNetContract {
    @NotNull
    Observable<VersionUpdateBean> fetchVersion();
}

/*
 * Configuration requests: the preferences bean, and a server status for an integer index; @NotNull
 * makes both non-null types in Kotlin.
 */
package app.book.remote.service;

import com.pelritec.readbook.bean.PrefBean;
import com.pelritec.readbook.bean.ServerStatus;

import org.jetbrains.annotations.NotNull;

import io.reactivex.Observable;

/**
 * The calls of app.book.remote.ConfigNetModel, each returning a cold Observable.
 */
public interface ConfigNetContract {
    @NotNull
    Observable<PrefBean> fetchPrefs();

    @NotNull
    Observable<ServerStatus> fetchServerStatus(int index);
}

/*
 * Declares one log upload as an RxJava Observable of ServerStatus; the log fields travel as a
 * non-null String-to-String map.
 */
package app.reader.book.remote.service;

import com.pelritec.readbook.bean.ServerStatus;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

import io.reactivex.Observable;

/**
 * The calls of app.book.remote.LogNetModel, each returning a cold Observable.
 */
public interface LogModel {
    @NotNull
    Observable<ServerStatus> sendLog(@NotNull Map<String, String> map);
}

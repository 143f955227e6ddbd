/*
 * Declares the task calls as RxJava Observables: a server-status check selected by a type string,
 * the task list and the sign-in data.
 */
package app.reader.book.remote.service;

import com.pelritec.readbook.bean.ServerStatus;
import com.pelritec.readbook.bean.SigninBean;
import com.pelritec.readbook.bean.TaskBean;

import org.jetbrains.annotations.NotNull;

import io.reactivex.Observable;

/**
 * The calls of app.book.remote.TaskNetModel, each returning a cold Observable.
 */
public interface TaskModel {
    /**
     * Same name and result type as RechargeService.fetchServerStatus, but selected by type rather
     * than imei.
     */
    @NotNull
    Observable<ServerStatus> fetchServerStatus(@NotNull String type);

    @NotNull
    Observable<TaskBean> fetchTask();

    @NotNull
    Observable<SigninBean> fetchSignin();
}

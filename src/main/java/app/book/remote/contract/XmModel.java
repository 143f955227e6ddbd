/*
 * A single parameterless request whose result is an XMBean, sent when subscribed.
 */
package app.book.remote.contract;

import com.pelritec.readbook.bean.XMBean;

import org.jetbrains.annotations.NotNull;

import io.reactivex.Observable;

/**
 * The calls of app.book.remote.XmRemoteModel, each returning a cold Observable.
 */
public interface XmModel {
    @NotNull
    Observable<XMBean> fetchXmBooks();
}

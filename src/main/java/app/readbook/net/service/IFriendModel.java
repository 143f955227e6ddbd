/*
 * Declares a single friend-list load as an RxJava Observable of FriendBean; it takes no arguments.
 */
package app.readbook.net.service;

import com.pelritec.readbook.bean.FriendBean;

import org.jetbrains.annotations.NotNull;

import io.reactivex.Observable;

/**
 * The calls of app.book.remote.FriendModel, each returning a cold Observable.
 */
public interface IFriendModel {
    @NotNull
    Observable<FriendBean> loadFriends();
}

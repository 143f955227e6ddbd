/*
 * Receives a user reply for a BookShelfPresenter. Only when its code is 1, it stores the user on
 * the presenter first and then shows it on the view. Other codes are ignored and cause no view
 * update.
 */
package app.presenter;

import com.pelritec.readbook.bean.UserBean;

import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class BookShelfUserConsumer implements Consumer<UserBean> {
    public final BookShelfPresenter owner;

    @Override
    public final void accept(UserBean it) {
        Intrinsics.checkExpressionValueIsNotNull(it, "it");
        if (it.getCode() == 1) {
            BookShelfPresenter.setUser(owner, it);
            BookShelfPresenter.getView(owner).showUser(it);
        }
    }

    public BookShelfUserConsumer(BookShelfPresenter outer) {
        this.owner = outer;
    }
}

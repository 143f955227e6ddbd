/*
 * Routes a user response to the view. Code 1 goes to showUser, and every other code, failures
 * included, passes the same bean to updateUser.
 */
package app.presenter;

import com.pelritec.readbook.bean.UserBean;

import io.reactivex.functions.Consumer;

public final class UserConsumer3<T> implements Consumer<UserBean> {
    public final UserPresenter presenter;

    @Override
    public final void accept(UserBean it) {
        if (it.getCode() == 1) {
            UserPresenter.getView(presenter).showUser(it);
        } else {
            UserPresenter.getView(presenter).updateUser(it);
        }
    }

    public UserConsumer3(UserPresenter presenter) {
        this.presenter = presenter;
    }
}

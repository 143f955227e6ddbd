package app.presenter;

import com.pelritec.readbook.bean.UserBean;

import app.book.remote.UserNetModel;
import app.mvp.view.UserView;
import base.mvp.impl.BasePresenter;

/**
 * Base presenter for UserView screens; adds a user fetch with its own compositeDisposable.
 */
public abstract class UserPresenter<T extends UserView> extends BasePresenter<T> {

    public d.a.b.a_2 compositeDisposable = new d.a.b.a_2();

    public static final UserView getView(UserPresenter<?> presenter) {
        return (UserView) presenter.mView;
    }

    /**
     * The user fetch result goes to UserConsumer3. If building the request throws, the exception
     * is dropped with no log.
     */
    public final void onShelfLoaded() {
        try {
            d.a.l<UserBean> observable = new UserNetModel(mView.getAppContext()).fetchUser();
            d.a.b.b_2 disposable = observable.subscribeOn(d.a.i.b_2.c())
                                            .observeOn(d.a.a.b.b_2.a())
                                            .subscribe(new UserConsumer3<>(UserPresenter.this));
            compositeDisposable.b(disposable);
        } catch (Exception e) {
        }
    }
}

/*
 * Base presenter for screens whose view is a UserView, with one shared step that fetches the
 * current user. The request runs on the io scheduler, its result is observed on the main thread
 * and handled by UserConsumer3, and its disposable is kept in this class's compositeDisposable.
 */
package app.presenter;

import com.pelritec.readbook.bean.UserBean;

import app.book.remote.UserNetModel;
import app.mvp.view.UserView;
import base.mvp.impl.BasePresenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public abstract class UserPresenter<T extends UserView> extends BasePresenter<T> {

    public CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * The cast always holds, because T is bounded by UserView.
     */
    public static final UserView getView(UserPresenter<?> presenter) {
        return (UserView) presenter.mView;
    }

    /**
     * Forwards to onShelfLoaded, which does the actual fetch.
     */
    public final void loadUserInfo() {
        onShelfLoaded();
    }

    public final void onShelfLoaded() {
        // An exception thrown while building the request is swallowed, and nothing is then added
        // to compositeDisposable.
        try {
            Observable<UserBean> observable = new UserNetModel(mView.getAppContext()).fetchUser();
            Disposable disposable = observable.subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new UserConsumer3<>(UserPresenter.this));
            compositeDisposable.add(disposable);
        } catch (Exception e) {
        }
    }
}

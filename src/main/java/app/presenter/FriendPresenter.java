/*
 * Loads the friend list for a FriendView. showRetry first checks connectivity, then subscribes to
 * the model's request on the io scheduler. The result is delivered on the main thread to
 * FriendConsumer, while a stream error shows the load-error view. Each subscription is kept in one
 * CompositeDisposable, which destroy disposes.
 */
package app.presenter;

import android.content.Context;

import com.pelritec.readbook.bean.FriendBean;

import app.book.remote.FriendModel;
import app.reader.view.RefreshView;
import app.mvp.view.FriendView;
import app.logging.Logger;
import base.mvp.impl.BasePresenter;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public final class FriendPresenter extends BasePresenter<FriendView> implements RefreshView {
	/**
	 * Created in the constructor. After destroy disposes it, RxJava disposes any disposable added
	 * to it at once.
	 */
	public CompositeDisposable disposables;

	/**
	 * A static accessor that lets FriendConsumer reach the presenter's view.
	 */
	public static final FriendView getFriendView(FriendPresenter presenter) {
		return presenter.mView;
	}

	@Override
	public void showRetry() {
		try {
			// When offline, the error is shown at once and no request is made.
			if (!isNetworkConnected(this.mView.getAppContext())) {
				this.mView.showLoadError();
				return;
			}
			Context mContext = this.mView.getAppContext();
			Observable<FriendBean> friends = new FriendModel(mContext).loadFriends();
			FriendConsumer consumer = new FriendConsumer<>(this);
			Disposable disposable = friends
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(consumer, new Consumer<Throwable>() {
						@Override
						public void accept(Throwable throwable) {
							Logger.logError(throwable);
							FriendPresenter.this.mView.showLoadError();
						}
					});
			this.disposables.add(disposable);
		}
		catch (Exception e) {
			// If setting up the request fails, the error is logged and the view gets no callback.
			Logger.logError(e);
		}
	}

	public FriendPresenter() {
		super();
		disposables = new CompositeDisposable();
	}

	@Override
	public void destroy() {
		disposables.dispose();
	}
}

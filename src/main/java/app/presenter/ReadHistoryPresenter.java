/*
 * Loads and maintains the reading history for a HistoryView. For a logged-in user with network,
 * showLogin fetches the server history. HistoryServerConsumer hands that back to
 * saveServerHistory, which converts it into local beans for ReadHistoryConsumer. A logged-out user
 * gets the local list through HistoryListConsumer instead. onAccountChanged and showError send
 * analytics events. The hideLoading and retry overrides start further requests whose results go to
 * IgnoreConsumer and ClearHistoryConsumer. Each request runs on the io scheduler, is observed on
 * the main thread and is added to one CompositeDisposable, which destroy disposes.
 */
package app.presenter;

import android.content.Context;

import com.pelritec.readbook.bean.ReadHistoryBean;
import com.pelritec.readbook.bean.ReadHistoryServerBean;
import com.pelritec.readbook.bean.ServerStatus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import app.config2.AdFreeChecker;
import app.book.remote.ReadHistoryRemoteModel;
import app.reader.view.AccountView;
import app.mvp.view.HistoryView;
import app.logging.Logger;
import base.mvp.impl.BasePresenter;
import app.res.StringRes;
import app.analytics.umeng.UmengAnalytics;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public final class ReadHistoryPresenter extends BasePresenter<HistoryView> implements AccountView {
	/**
	 * Shared by all requests. Disposing it in destroy stops any result from reaching the consumers
	 * afterwards.
	 */
	public CompositeDisposable disposables;

	/**
	 * A static bridge that lets HistoryServerConsumer call the instance method.
	 */
	public static final void handleServerHistory(ReadHistoryPresenter presenter, List list) {
		presenter.saveServerHistory(list);
	}

	/**
	 * The request is built on Schedulers.io() and delivered on the main thread, where
	 * HistoryListConsumer touches the view. Exceptions while setting it up are swallowed, and the
	 * view then gets no callback.
	 */
	public void loadLocalHistory() {
		try {
			Context mContext = this.mView.getAppContext();
			Observable<List<ReadHistoryBean>> mList = new ReadHistoryRemoteModel(mContext).getHistoryList();
			HistoryListConsumer consumer = new HistoryListConsumer<>(this);
			Disposable disposable = mList
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(consumer);
			this.disposables.add(disposable);
		}
		catch (Exception ignored) {

		}
	}

	@Override
	public void showLogin() {
		try {
			AdFreeChecker.Companion companion = AdFreeChecker.Companion;
			Context mContext = this.mView.getAppContext();
			// Login state chooses the source. A logged-out user reads the local store, which needs
			// no network check.
			if (!companion.getInstance(mContext).isLoggedIn()) {
				loadLocalHistory();
				return;
			}
			// Only the server path needs network. When offline, the load error is shown and
			// nothing is requested.
			if (!isNetworkConnected(this.mView.getAppContext())) {
				this.mView.showLoadError();
				return;
			}
			Context context = this.mView.getAppContext();
			Observable<ReadHistoryServerBean> serverHistory = new ReadHistoryRemoteModel(context).getServerHistory();
			HistoryServerConsumer consumer = new HistoryServerConsumer<>(this);
			Disposable disposable = serverHistory
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(consumer);
			this.disposables.add(disposable);
		}
		catch (Exception ignored) {

		}
	}

	/**
	 * The model converts the server entries into a ReadHistoryBean list on the io thread, and
	 * ReadHistoryConsumer gets it on the main thread. No error consumer is passed, so a stream
	 * error goes to RxJava's global error handler.
	 */
	public final void saveServerHistory(List<ReadHistoryServerBean.DataBean> serverList) {
		try {
			Context mContext = this.mView.getAppContext();
			Observable<List<ReadHistoryBean>> mList = new ReadHistoryRemoteModel(mContext).convertHistory(serverList);
			ReadHistoryConsumer consumer = new ReadHistoryConsumer<>(this);
			Disposable disposable = mList
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(consumer);
			this.disposables.add(disposable);
		}
		catch (Exception ignored) {

		}
	}

	@Override
	public void onAccountChanged(@NotNull String logType, boolean success) {
		// Status is 1 for success and 2 for failure, and name is the matching localized string.
		// For example, onAccountChanged("wx", false) tracks event "wx" with type 2 and the fail
		// string.
		int status = 1;
		try {
			String name = this.mView.getAppContext().getString(StringRes.success);
			if (!success) {
				status = 2;
				name = this.mView.getAppContext().getString(StringRes.fail);
			}
			Map params = new HashMap<>();
			params.put("type", Integer.valueOf(status));
			params.put("name", name);
			UmengAnalytics.Companion companion = UmengAnalytics.Companion;
			Context mContext = this.mView.getAppContext();
			companion.getInstance(mContext).trackEventWithMap(logType, params);
		}
		catch (Exception e) {
			Logger.logError(e);
		}
	}

	@Override
	public void showError(@NotNull String type) {
		// The type is only forwarded as an analytics event name, and the view is not changed. With
		// no try block here, an exception reaches the caller.
		UmengAnalytics.Companion companion = UmengAnalytics.Companion;
		Context mContext = this.mView.getAppContext();
		companion.getInstance(mContext).trackEvent(type);
	}

	@Override
	public void hideLoading() {
		try {
			Context mContext = this.mView.getAppContext();
			// The count goes to the shared IgnoreConsumer.INSTANCE rather than to the view.
			Observable<Integer> historyCount = new ReadHistoryRemoteModel(mContext).getHistoryCount();
			IgnoreConsumer ignoreConsumer = IgnoreConsumer.INSTANCE;
			Disposable disposable = historyCount
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(ignoreConsumer);
			this.disposables.add(disposable);
		}
		catch (Exception ignored) {

		}
	}

	@Override
	public void retry() {
		try {
			Context mContext = this.mView.getAppContext();
			// The reply is only logged by ClearHistoryConsumer, and the view is not reloaded
			// afterwards.
			Observable<ServerStatus> serverStatus = new ReadHistoryRemoteModel(mContext).getServerStatus();
			ClearHistoryConsumer consumer = ClearHistoryConsumer.INSTANCE;
			Disposable disposable = serverStatus
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(consumer);
			this.disposables.add(disposable);
		}
		catch (Exception ignored) {

		}
	}

	/**
	 * A static accessor that lets the consumers reach the protected view.
	 */
	public static final HistoryView getHistoryView(ReadHistoryPresenter presenter) {
		return presenter.mView;
	}

	public ReadHistoryPresenter() {
		super();
		disposables = new CompositeDisposable();
	}

	@Override
	public void destroy() {
		// This cancels every pending request started by this presenter.
		disposables.dispose();
	}
}

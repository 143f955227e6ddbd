/*
 * Serves a settings screen typed as VersionUpdateView through the BookDetailView callbacks, each
 * of which reads the app context from the view. Some callbacks report or clear the cache and the
 * version name, some send Umeng analytics events, one queries the server status, and one checks
 * for an app update while another installs it. The update pair shares state: showDetail fills
 * updateManager, versionUpdateBean and apkPath, and hideDetail installs from apkPath only when it
 * is non-empty, so showDetail must run first. Server subscriptions go into disposables, which
 * destroy releases.
 */
package app.presenter;

import android.content.Context;
import android.text.TextUtils;

import base.mvp.impl.BasePresenter;
import app.reader.view.BookDetailView;
import app.book.remote.UserRepository;
import app.config2.UpdateManager;
import app.mvp.view.VersionUpdateView;
import app.res.StringRes;
import app.logging.CacheUtil;
import app.logging.DeviceInfo;
import app.logging.Logger;
import app.analytics.umeng.UmengAnalytics;
import com.pelritec.readbook.bean.VersionUpdateBean;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class SettingsPresenter2 extends BasePresenter<VersionUpdateView> implements BookDetailView {
    /**
     * Disposed as a whole in destroy; after that, any subscription added to it is disposed at
     * once.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Empty means no installable package is known, so hideDetail does nothing.
     */
    public String apkPath = "";
    /**
     * Set by showDetail from UpdateManager.getInstance and null before the first call.
     */
    public UpdateManager updateManager;
    /**
     * The cached update last read by showDetail; its data URL gives apkPath.
     */
    public VersionUpdateBean versionUpdateBean;

    /**
     * Static accessor so ServerStatusHandler can reach the view.
     */
    public static final VersionUpdateView getView(SettingsPresenter2 settingsPresenter2) {
        return (VersionUpdateView) settingsPresenter2.view;
    }

    /**
     * Disposing stops delivery of any pending server-status reply to the view.
     */
    @Override // base.mvp.impl.BasePresenter
    public void destroy() {
        this.disposables.dispose();
    }

    /**
     * Returns CacheUtil's cache size string for the view's context; reloadDetail clears the same
     * cache.
     */
    @Override // app.reader.view.BookDetailView
    @NotNull
    public String getAuthorName() {
        VersionUpdateView versionUpdateView = (VersionUpdateView) this.view;
        Intrinsics.checkExpressionValueIsNotNull(versionUpdateView, "mView");
        String cacheSize = CacheUtil.getCacheSize(versionUpdateView.getAppContext());
        Intrinsics.checkExpressionValueIsNotNull((Object) cacheSize, "CacheDataUtil.getTotalCacheSize(mView.mContext)");
        return cacheSize;
    }

    /**
     * Returns the installed app's version name from DeviceInfo.
     */
    @Override // app.reader.view.BookDetailView
    @NotNull
    public String getCoverUrl() {
        DeviceInfo deviceInfo = DeviceInfo.instance;
        VersionUpdateView versionUpdateView = (VersionUpdateView) this.view;
        Intrinsics.checkExpressionValueIsNotNull(versionUpdateView, "mView");
        Context context = versionUpdateView.getAppContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "mView.mContext");
        return deviceInfo.getVersionName(context);
    }

    /**
     * Installs the package at apkPath through DeviceInfo after logging the path; failures are
     * logged rather than thrown.
     */
    @Override // app.reader.view.BookDetailView
    public void hideDetail() {
        try {
            if (!TextUtils.isEmpty(this.apkPath)) {
                Logger.logDebug("install path " + this.apkPath);
                DeviceInfo deviceInfo = DeviceInfo.instance;
                VersionUpdateView versionUpdateView = (VersionUpdateView) this.view;
                Intrinsics.checkExpressionValueIsNotNull(versionUpdateView, "mView");
                Context context = versionUpdateView.getAppContext();
                Intrinsics.checkExpressionValueIsNotNull(context, "mView.mContext");
                deviceInfo.installApk(context, this.apkPath);
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * Clears the cache reported by getAuthorName; exceptions are not caught here.
     */
    @Override // app.reader.view.BookDetailView
    public void reloadDetail() {
        VersionUpdateView versionUpdateView = (VersionUpdateView) this.view;
        Intrinsics.checkExpressionValueIsNotNull(versionUpdateView, "mView");
        CacheUtil.clearCache(versionUpdateView.getAppContext());
    }

    /**
     * Sends the given string as a Umeng event id with no extra attributes.
     */
    @Override // app.reader.view.BookDetailView
    public void showCover(@NotNull String type) {
        Intrinsics.checkParameterIsNotNull(type, "type");
        UmengAnalytics.Companion companion = UmengAnalytics.Companion;
        VersionUpdateView versionUpdateView = (VersionUpdateView) this.view;
        Intrinsics.checkExpressionValueIsNotNull(versionUpdateView, "mView");
        Context context = versionUpdateView.getAppContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "mView.mContext");
        companion.getInstance(context).trackEvent(type);
    }

    /**
     * Decides which update, if any, the view should offer. With no new version, the view gets null
     * and the update cache is cleared. Otherwise apkPath is set to the download location for the
     * cached update's URL. If no package name can be read from that file, the view gets null;
     * otherwise it gets the cached update. Every exception, including the Intrinsics null failures
     * below, is swallowed without logging.
     */
    @Override // app.reader.view.BookDetailView
    public void showDetail() {
        try {
            UpdateManager.Companion companion = UpdateManager.Companion;
            VersionUpdateView versionUpdateView = (VersionUpdateView) this.view;
            Intrinsics.checkExpressionValueIsNotNull(versionUpdateView, "mView");
            Context context = versionUpdateView.getAppContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "mView.mContext");
            this.updateManager = companion.getInstance(context);
            UpdateManager updateManager = this.updateManager;
            if (updateManager == null) {
                Intrinsics.throwNpe();
                throw null;
            } else if (updateManager.hasNewVersion()) {
                UpdateManager updateManager2 = this.updateManager;
                if (updateManager2 != null) {
                    this.versionUpdateBean = updateManager2.getCachedUpdate();
                    // A new version without a cached update leaves the view untouched and apkPath
                    // unchanged.
                    if (this.versionUpdateBean != null) {
                        UpdateManager updateManager3 = this.updateManager;
                        if (updateManager3 != null) {
                            VersionUpdateBean versionUpdateBean2 = this.versionUpdateBean;
                            if (versionUpdateBean2 == null) {
                                Intrinsics.throwNpe();
                                throw null;
                            }
                            VersionUpdateBean.DataBean data = versionUpdateBean2.getData();
                            Intrinsics.checkExpressionValueIsNotNull(data, "versionUpdateBean!!.data");
                            String url = data.getUrl();
                            Intrinsics.checkExpressionValueIsNotNull(url, "versionUpdateBean!!.data.url");
                            // apkPath keeps this value even on the null branch below, and
                            // hideDetail installs whatever non-empty path it holds.
                            this.apkPath = updateManager3.getDownloadPath(url);
                            // An already downloaded, readable package is offered for installation
                            if (TextUtils.isEmpty(DeviceInfo.instance.getPackageNameFromApk(this.apkPath, ((VersionUpdateView) this.view).getAppContext()))) {
                                ((VersionUpdateView) this.view).showVersionUpdate(null);
                                return;
                            }
                            VersionUpdateView versionUpdateView2 = (VersionUpdateView) this.view;
                            VersionUpdateBean versionUpdateBean3 = this.versionUpdateBean;
                            if (versionUpdateBean3 != null) {
                                versionUpdateView2.showVersionUpdate(versionUpdateBean3);
                            } else {
                                Intrinsics.throwNpe();
                                throw null;
                            }
                        } else {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                    }
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            } else {
                ((VersionUpdateView) this.view).showVersionUpdate(null);
                UpdateManager updateManager4 = this.updateManager;
                if (updateManager4 != null) {
                    updateManager4.clearUpdateCache();
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Requests the server status and passes the reply to ServerStatusHandler. Stream errors are
     * logged by the second consumer, while exceptions during setup are swallowed.
     */
    @Override // app.reader.view.BookDetailView
    public void toggleFavorite() {
        try {
            VersionUpdateView versionUpdateView = (VersionUpdateView) this.view;
            Intrinsics.checkExpressionValueIsNotNull(versionUpdateView, "mView");
            Context context = versionUpdateView.getAppContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "mView.mContext");
            // subscribeOn moves the request off the main thread and observeOn brings the reply
            // back to it, because ServerStatusHandler updates the view.
            Disposable subscribe = new UserRepository(context).getServerStatus().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ServerStatusHandler(this), throwable -> Logger.logError(throwable));
            CompositeDisposable compositeDisposable = this.disposables;
            compositeDisposable.add(subscribe);
        } catch (Exception e) {
        }
    }

    /**
     * Sends a Umeng event named logType with a map holding type and name. Logged out gives type 1
     * with the not_login string; logged in gives type 2 with the yi_login string. Example:
     * updateFavorite("x", true) sends {type=2, name=<yi_login text>}.
     */
    @Override // app.reader.view.BookDetailView
    public void updateFavorite(@NotNull String logType, boolean loggedIn) {
        Intrinsics.checkParameterIsNotNull(logType, "logType");
        // Defaults for the logged-out case; both values are overwritten together when loggedIn is
        // true.
        int type = 1;
        try {
            VersionUpdateView versionUpdateView = (VersionUpdateView) this.view;
            Intrinsics.checkExpressionValueIsNotNull(versionUpdateView, "mView");
            // The label strings come from the view context's resources, so they follow the app's
            // locale.
            String string = versionUpdateView.getAppContext().getString(StringRes.not_login);
            Intrinsics.checkExpressionValueIsNotNull(string, "mView.mContext.getString(R.string.not_login)");
            if (loggedIn) {
                type = 2;
                VersionUpdateView versionUpdateView2 = (VersionUpdateView) this.view;
                Intrinsics.checkExpressionValueIsNotNull(versionUpdateView2, "mView");
                string = versionUpdateView2.getAppContext().getString(StringRes.yi_login);
                Intrinsics.checkExpressionValueIsNotNull(string, "mView.mContext.getString(R.string.yi_login)");
            }
            Map map = new HashMap();
            map.put("type", Integer.valueOf(type));
            map.put("name", string);
            UmengAnalytics.Companion companion = UmengAnalytics.Companion;
            VersionUpdateView versionUpdateView3 = (VersionUpdateView) this.view;
            Intrinsics.checkExpressionValueIsNotNull(versionUpdateView3, "mView");
            Context context = versionUpdateView3.getAppContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "mView.mContext");
            companion.getInstance(context).trackEventWithMap(logType, map);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}

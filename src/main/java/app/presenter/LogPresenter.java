/*
 * A presenter whose only work is forwarding hint requests as analytics events. It holds no
 * subscriptions, so its destroy has nothing to release.
 */
package app.presenter;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

import app.analytics.umeng.UmengAnalytics;
import base.mvp.impl.BasePresenter;
import app.reader.view.HintView;
import app.mvp.view.LoadingView;
import kotlin.jvm.internal.Intrinsics;

/**
 * Log presenter extends BasePresenter
 */

public final class LogPresenter extends BasePresenter<LoadingView> implements HintView {

    /**
     * Uses logType directly as the event id and takes the tracker instance from the view's
     * application context.
     */
    @Override
    public void showHint(@NotNull String logType) {
        Intrinsics.checkParameterIsNotNull(logType, "logType");

        UmengAnalytics.Companion companion = UmengAnalytics.Companion;
        Context context = mView.getAppContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "mView.mContext");
        companion.getInstance(context).trackEvent(logType);
    }

    @Override
    public void destroy() {
    }
}

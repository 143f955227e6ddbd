/*
 * Reports two kinds of user choice to the analytics tracker and does no other work. Each method
 * turns the chosen number into a map holding the type and a display name from string resources,
 * and sends it under a fixed event name. Any failure, including a missing view, is dropped
 * silently.
 */
package app.presenter;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import app.analytics.umeng.UmengAnalytics;
import app.reader.view.PageTurnView;
import app.mvp.view.SimpleView;
import base.mvp.BaseView;
import base.mvp.impl.BasePresenter;
import app.res.StringRes;
import kotlin.jvm.internal.Intrinsics;

public final class PreferencePresenter extends BasePresenter<SimpleView> implements PageTurnView {
    @Override
    public void setPageOrientation(int whichPage) {
        Map map;
        try {
            map = new HashMap();
            // The type is stored here as a String, while BenefitWheelPresenter puts an Integer
            // under the same key.
            map.put("type",String.valueOf(whichPage));
            BaseView mView = this.view;
            Intrinsics.checkExpressionValueIsNotNull(mView, "mView");
            String name = ((SimpleView) mView).getAppContext().getString(StringRes.nanpin);
            Intrinsics.checkExpressionValueIsNotNull(name, "mView.mContext.getString(R.string.nanpin)");
            if(whichPage == 2){
                BaseView mView2 = this.view;
                Intrinsics.checkExpressionValueIsNotNull(mView2, "mView");
                name = ((SimpleView) mView2).getAppContext().getString(StringRes.nvpin);
                Intrinsics.checkExpressionValueIsNotNull(name, "mView.mContext.getString(R.string.nvpin)");
            }
            else if(whichPage == 3){
                BaseView mView2 = this.view;
                Intrinsics.checkExpressionValueIsNotNull(mView2, "mView");
                name = ((SimpleView) mView2).getAppContext().getString(StringRes.yihou_zaishuo);
                Intrinsics.checkExpressionValueIsNotNull(name, "mView.mContext.getString(R.string.yihou_zaishuo)");
            }

            map.put("name", name);
            UmengAnalytics.Companion companion = UmengAnalytics.Companion;
            BaseView mView2 = this.view;
            Intrinsics.checkExpressionValueIsNotNull(mView2, "mView");
            Context context = ((SimpleView) mView2).getAppContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "mView.mContext");
            companion.getInstance(context).trackEventWithMap("preference_click", map);
        } catch (Exception e) {

        }
    }

    @Override
    public void setPageGap(int whichPage) {
        Map map;
        try {
            map = new HashMap();
            map.put("type",String.valueOf(whichPage));
            BaseView mView = this.view;
            Intrinsics.checkExpressionValueIsNotNull(mView, "mView");
            String name = ((SimpleView) mView).getAppContext().getString(StringRes.tongyi);
            Intrinsics.checkExpressionValueIsNotNull(name, "mView.mContext.getString(R.string.tongyi)");
            if(whichPage == 2){
                BaseView mView2 = this.view;
                Intrinsics.checkExpressionValueIsNotNull(mView2, "mView");
                name = ((SimpleView) mView2).getAppContext().getString(StringRes.not_tongyi);
                Intrinsics.checkExpressionValueIsNotNull(name, "mView.mContext.getString(R.string.not_tongyi)");
            }

            map.put("name", name);
            UmengAnalytics.Companion companion = UmengAnalytics.Companion;
            BaseView mView2 = this.view;
            Intrinsics.checkExpressionValueIsNotNull(mView2, "mView");
            Context context = ((SimpleView) mView2).getAppContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "mView.mContext");
            companion.getInstance(context).trackEventWithMap("welcome_click", map);
        } catch (Exception e) {

        }
    }

    @Override
    public void destroy() {

    }
}

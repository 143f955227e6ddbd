/*
 * Builds the mall screen's tabs and records its analytics events. attachView creates one
 * JingxuanFragment per entry in MallConfig's order, skipping index 3 unless isLollipopOrLater is
 * true, and appends a TingFragment when isXmlyAlbumsEnabled is true. getTitlesFor builds the
 * labels under the same two flags, so titles and pages can be paired by index. showCategory and
 * onLoadCategories only send events through the analytics wrapper.
 */
package app.presenter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.analytics.umeng.UmengAnalytics;
import base.mvp.impl.BasePresenter;
import app.logging.Logger;
import app.config2.AdConfig;
import app.config.MallConfig;
import app.reader.view.CategoryView;
import app.mvp.view.StatelessView;
import app.talvetix.ui.JingxuanFragment;
import app.talvetix.ui.TingFragment;
import app.res.StringRes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

/**
 * 商城Presenter
 */
public final class MallPresenter extends BasePresenter<StatelessView> implements CategoryView {



    @Override
    @NotNull
    public List<Fragment> attachView(@NotNull AdConfig adPositionManager) {
        Intrinsics.checkParameterIsNotNull(adPositionManager, "adPositionManager");
        // An exception while building stops the loop and returns the fragments made so far,
        // possibly none, instead of throwing.
        List<Fragment> fragments = new ArrayList<>();
        try {
            int i = 0;
            int length = MallConfig.INSTANCE.getOrder().length;
            while (i < length) {
                // Example with four order entries: when isLollipopOrLater is true all four pages
                // are built; otherwise indexes 0, 1 and 2 are built and index 3 is skipped.
                if (i != 3 || adPositionManager.isLollipopOrLater()) {
                    Fragment fragment = new JingxuanFragment();
                    Bundle args = new Bundle();
                    args.putInt("tag_mall_id", MallConfig.INSTANCE.getOrder()[i]);
                    // getMallKeys must hold at least as many entries as getOrder, since both
                    // arrays are read with the same index.
                    args.putString("tag_slide_id", MallConfig.INSTANCE.getMallKeys()[i]);
                    fragment.setArguments(args);
                    fragments.add(fragment);
                }
                i++;
            }
            if (adPositionManager.isXmlyAlbumsEnabled()) {
                fragments.add(new TingFragment());
            }
        } catch (Exception ignored) {
        }
        return fragments;
    }


    @Override
    @NotNull
    public List<String> getTitlesFor(@NotNull AdConfig adPositionManager) {
        Intrinsics.checkParameterIsNotNull(adPositionManager, "adPositionManager");
        // The first three titles are added without conditions; the fourth and fifth depend on the
        // same flags attachView checks, which keeps them aligned with the fragments when the order
        // has four entries.
        List<String> titles = new ArrayList<>();
        try {
            String string = mView.getAppContext().getString(StringRes.jingxuan);
            Intrinsics.checkExpressionValueIsNotNull(string, "mView.mContext.getString(R.string.jingxuan)");
            titles.add(string);
            String string2 = mView.getAppContext().getString(StringRes.nanpin);
            Intrinsics.checkExpressionValueIsNotNull(string2, "mView.mContext.getString(R.string.nanpin)");
            titles.add(string2);
            String string3 = mView.getAppContext().getString(StringRes.nvpin);
            Intrinsics.checkExpressionValueIsNotNull(string3, "mView.mContext.getString(R.string.nvpin)");
            titles.add(string3);
            if (adPositionManager.isLollipopOrLater()) {
                String string4 = mView.getAppContext().getString(StringRes.chuban);
                Intrinsics.checkExpressionValueIsNotNull(string4, "mView.mContext.getString(R.string.chuban)");
                titles.add(string4);
            }
            if (adPositionManager.isXmlyAlbumsEnabled()) {
                String string5 = mView.getAppContext().getString(StringRes.ting_book);
                Intrinsics.checkExpressionValueIsNotNull(string5, "mView.mContext.getString(R.string.ting_book)");
                titles.add(string5);
            }
        } catch (Exception ignored) {
        }
        return titles;
    }


    @Override
    public void showCategory(int type, @NotNull String name) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        try {
            Map<String, Object> map = new HashMap<>();
            // The tab's type and name are sent as attributes of the "mall_tab_click" event; a
            // failure is logged and not thrown.
            map.put("type", type);
            map.put("name", name);
            UmengAnalytics.Companion.getInstance(mView.getAppContext())
                    .trackEventWithMap("mall_tab_click", map);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }


    @Override
    public void onLoadCategories() {
        UmengAnalytics.Companion.getInstance(mView.getAppContext()).trackEvent("mall_search_click");
    }


    /**
     * This presenter holds no subscriptions, so there is nothing to release.
     */
    @Override
    public void destroy() {
    }
}

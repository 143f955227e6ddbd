/*
 * Extends Presenter with two calls: startRecharge takes a non-null Activity, a non-null string and
 * a non-null RechargeValueBean.DataBean plus an int, and onRechargeSuccess takes nothing.
 */
package app.reader.view;

import android.app.Activity;

import com.pelritec.readbook.bean.RechargeValueBean;

import base.mvp.Presenter;
import org.jetbrains.annotations.NotNull;

public interface RechargeView extends Presenter {

    void startRecharge(@NotNull Activity activity,
                       @NotNull String s,
                       @NotNull RechargeValueBean.DataBean dataBean,
                       int i);

    void onRechargeSuccess();
}

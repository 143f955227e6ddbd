/*
 * Extends Presenter with page, toast, tips panel and message callbacks; isPanelVisible is the only
 * query, and showMessage takes a non-null message plus an int duration.
 */
package app.reader.view;

import android.app.Activity;
import android.view.View;

import base.mvp.Presenter;
import org.jetbrains.annotations.NotNull;

public interface ShareView extends Presenter {

    void openPage(@NotNull Activity context);

    void onBackPressed();

    void showToast(@NotNull String message);

    void showTipsPanel();

    boolean isPanelVisible();

    void hideTipsPanel();

    void setTopView(@NotNull View view);

    void showMessage(@NotNull String message, int durationMs);
}

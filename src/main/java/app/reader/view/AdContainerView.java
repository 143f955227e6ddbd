/*
 * Extends Presenter with two void callbacks, where attachAd requires both a non-null Activity and
 * a non-null root ViewGroup.
 */
package app.reader.view;

import android.app.Activity;
import android.view.ViewGroup;

import base.mvp.Presenter;
import org.jetbrains.annotations.NotNull;

public interface AdContainerView extends Presenter {

    void onPageShown();

    void attachAd(@NotNull Activity activity,
                  @NotNull ViewGroup rootView);
}

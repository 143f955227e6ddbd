/*
 * Extends Presenter with five void callbacks; updateState pairs a non-null message with a flag,
 * and startShare needs a non-null Activity.
 */
package app.reader.view;

import android.app.Activity;

import base.mvp.Presenter;
import org.jetbrains.annotations.NotNull;

public interface PermissionView extends Presenter {

    void updateState(@NotNull String message, boolean isOpen);

    void startShare(@NotNull Activity context);

    void clearCache();

    void showContent();

    void showNotice(@NotNull String message);
}

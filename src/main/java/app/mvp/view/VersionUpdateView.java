/*
 * Update screen: shows a message, shows version info that may be null, or dismisses the update
 * prompt.
 */
package app.mvp.view;

import base.mvp.BaseView;

import com.pelritec.readbook.bean.VersionUpdateBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface VersionUpdateView extends BaseView {

    void showUpdateMessage(@NotNull String message);

    void showVersionUpdate(@Nullable VersionUpdateBean versionUpdate);

    void dismissUpdate();
}

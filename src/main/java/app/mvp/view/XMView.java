package app.mvp.view;

import base.mvp.BaseView;

import com.pelritec.readbook.bean.XMBean;

import org.jetbrains.annotations.NotNull;

/**
 * Description, URL and title can each be set on their own, and each must be non-null.
 */
public interface XMView extends BaseView {

    void showXm(@NotNull XMBean xm);

    void showDescription(@NotNull String description);

    void showUrl(@NotNull String url);

    void showTitle(@NotNull String title);

    void hideXm();

    /** The share picture was made: the screen shares the file at this path. */
    default void setSharePath(@NotNull String path) {
        showDescription(path);
    }

    /** How the video ad ended ("success", "fail", "quite"): the screen tells its page. */
    default void updateAdStatus(@NotNull String status) {
        showTitle(status);
    }

    /** Whether the video ad could be loaded ("success", "fail"): the screen tells its page. */
    default void updateVideoStatus(@NotNull String status) {
        showUrl(status);
    }
}

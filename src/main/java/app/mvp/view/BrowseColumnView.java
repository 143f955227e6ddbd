package app.mvp.view;

import base.mvp.BaseView;

import com.pelritec.readbook.bean.BrowseColumnBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface BrowseColumnView extends BaseView {

    /**
     * Loading state is toggled by one boolean instead of a show and hide pair.
     */
    void setBrowseLoading(boolean isShowLoading);

    void showBrowseColumns(@NotNull List<BrowseColumnBean.ValuesBean> allColumn);

    /** The request failed: shown as the screen's failed-load state. */
    default void hideBrowseLoading() {
        destroy();
    }
}

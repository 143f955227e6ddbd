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
}

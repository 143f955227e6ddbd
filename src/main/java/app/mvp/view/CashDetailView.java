package app.mvp.view;

import base.mvp.BaseView;

import com.pelritec.readbook.bean.CashMingXiBean;

import org.jetbrains.annotations.NotNull;

public interface CashDetailView extends BaseView {

    /**
     * cashMingXi must be non-null, and this view has no separate empty or error call.
     */
    void showCashDetail(@NotNull CashMingXiBean cashMingXi);

    /** The server sent no detail: shown as the screen's failed-load state. */
    default void showCashDetailEmpty() {
        destroy();
    }
}

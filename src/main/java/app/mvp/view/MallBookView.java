/*
 * Mall book list screen: toggles loading, shows a page of books, or shows an error message.
 */
package app.mvp.view;

import base.mvp.BaseView;

import com.pelritec.readbook.bean.MallBookBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface MallBookView extends BaseView {

    void setMallLoading(boolean isShowLoading);

    void showMallBooks(@NotNull List<MallBookBean.DataBeanX.DataBean> result);

    void showMallError(@NotNull String message);

    /**
     * Both defaults below forward to the mall-specific methods, so implementers only write those
     * two.
     */
    default void showBooks(@NotNull List<MallBookBean.DataBeanX.DataBean> result) {
        showMallBooks(result);
    }

    default void showErrorMessage(@NotNull String message) {
        showMallError(message);
    }
}

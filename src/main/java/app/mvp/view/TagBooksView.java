/*
 * Tag book list screen: toggles loading, then shows a page of books for a tag or an error message.
 */
package app.mvp.view;

import base.mvp.BaseView;

import com.pelritec.readbook.bean.TagBooksBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface TagBooksView extends BaseView {

    void setTagLoading(boolean isShowLoading);

    void showTagBooks(@NotNull List<TagBooksBean.DataBeanX.DataBean> result);

    void showTagError(@NotNull String message);
}

/*
 * Extends Presenter with shelf operations addressed by integer index, two boolean queries and a
 * title getter that must not return null. setShelfBooks receives the books as a non-null list of
 * BookShelfBean, and showNativeAd pairs a position with a non-null NativeBundleContainer.
 */
package app.reader.view;

import android.app.Activity;

import com.ralnevio.bundle.view.NativeBundleContainer;
import com.pelritec.readbook.bean.BookShelfBean;

import java.util.List;

import base.mvp.Presenter;
import org.jetbrains.annotations.NotNull;

public interface AdView2 extends Presenter {

    void onShelfLoaded();

    void openShelf(@NotNull Activity shelfType);

    void setShelfLoading(boolean isEmpty);

    void setShelfBooks(@NotNull List<BookShelfBean> shelfBeanList);

    void refreshAdShelf();

    void showNativeAd(int position, @NotNull NativeBundleContainer container);

    boolean isShelfEmpty();

    boolean isShelfEditMode();

    void removeShelfBook(int index);

    void selectShelfBook(int index);

    void updateShelfItem(int index, int from, int to);

    void setShelfEditMode(boolean isEditing, boolean isAnim);


    @NotNull
    String getShelfTitle();

}

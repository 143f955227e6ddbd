/*
 * Extends Presenter with shelf item calls addressed by integer position, such as moving, swapping,
 * selecting and progress updates. Because getSelectedBook is @NotNull, an implementation must
 * return some BookShelfBean in every state.
 */
package app.reader.view;

import android.content.Intent;

import com.pelritec.readbook.bean.BookShelfBean;

import base.mvp.Presenter;
import org.jetbrains.annotations.NotNull;

public interface BookShelfView extends Presenter {

    void openBookFromIntent(@NotNull Intent data);

    void removeShelfItem(int index);

    void refreshShelf();

    void moveShelfItem(int from, int to);

    void swapShelfItems(int index, int swapIndex);

    void selectShelfItem(int index);

    void updateShelfProgress(int index, int progress);

    @NotNull
    BookShelfBean getSelectedBook();
}

/*
 * Extends Presenter with chapter, progress and history callbacks that take ints or no arguments,
 * except openHistory, which takes a non-null string and a non-null Intent. getLastRead may return
 * null, so callers must check it before use, while getHistoryTitle must never return null.
 */
package app.reader.view;

import android.content.Intent;

import com.pelritec.readbook.bean.ReadHistoryBean;

import base.mvp.Presenter;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ReadHistoryView extends Presenter {

    void onChapterSelected(int chapterId);

    void onProgressChanged(int progress);

    void seekTo(int progress);

    void setPosition(int position);

    void clearHistory();

    void removeHistoryAt(int index);

    void refreshHistory();

    void openHistory(@NotNull String history, @NotNull Intent intent);

    void showEmptyHistory();

    @Nullable
    ReadHistoryBean getLastRead();

    @NotNull
    String getHistoryTitle();
}

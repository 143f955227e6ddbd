/*
 * Extends Presenter with sync start, stop and enable calls, plus two book sync calls taking
 * non-null strings.
 */
package app.reader.view;

import base.mvp.Presenter;
import org.jetbrains.annotations.NotNull;

public interface SyncView extends Presenter {

    void syncBook(@NotNull String action);

    void syncBookStatus(@NotNull String chapterId, boolean action);

    void startSync();

    void setSyncEnabled(boolean enabled);

    void stopSync();
}

/*
 * Extends Presenter with calls over FileSeletBean lists, where showFiles takes a depth, a non-null
 * list and a boolean. onFileChosen is the only call whose argument may be null, and
 * getSelectedPath and getSelectedFiles must never return null.
 */
package app.reader.view;

import com.pelritec.readbook.bean.FileSeletBean;

import java.io.File;
import java.util.List;

import base.mvp.Presenter;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface FileSelectView extends Presenter {
    void showFiles(int depth, @NotNull List<FileSeletBean> files, boolean pushStack);

    @NotNull
    String getSelectedPath();

    void clearFileSelection();

    void onFileChosen(@Nullable File file);

    void setSelectedFiles(@NotNull List<FileSeletBean> files);

    @NotNull
    List<FileSeletBean> getSelectedFiles();
}

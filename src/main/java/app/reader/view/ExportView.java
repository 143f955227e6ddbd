/*
 * Extends Presenter with export calls; exportToFile takes two non-null strings, startExport a
 * non-null Activity, showExportPath a non-null path and setExportQuality an int.
 */
package app.reader.view;

import android.app.Activity;

import base.mvp.Presenter;
import org.jetbrains.annotations.NotNull;

public interface ExportView extends Presenter {

    void exportToFile(@NotNull String effectType, @NotNull String effectTab);

    void startExport(@NotNull Activity context);

    void cancelExport();

    void showExportPath(@NotNull String exportPath);

    void setExportQuality(int quality);
}

/*
 * Extends Presenter with one call taking an index and a seek flag.
 */
package app.reader.view;

import base.mvp.Presenter;

public interface ProgressView extends Presenter {
    void setProgress(int currentIndex, boolean fromSeek);
}

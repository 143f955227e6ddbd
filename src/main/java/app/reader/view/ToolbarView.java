/*
 * Extends Presenter with paired load start and load finish callbacks.
 */
package app.reader.view;

import base.mvp.Presenter;

public interface ToolbarView extends Presenter {

    void onLoadStart();

    void onLoadFinish();
}

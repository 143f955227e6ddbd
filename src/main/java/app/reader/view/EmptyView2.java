/*
 * Extends Presenter with a single argument-free click callback.
 */
package app.reader.view;

import base.mvp.Presenter;

public interface EmptyView2 extends Presenter {

    void onEmptyClicked();
}
